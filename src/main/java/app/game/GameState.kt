/*
 * The states a Level can be in. Only ordinals are tested, so the order of the constants is part of
 * how it works.
 */
package app.game

/**
 * The state of a Level. The order is fixed by the ordinal tests: Level.isEnded() takes 3 and 4,
 * Level.isStopped() 1, 3 and 4, LevelScene 2 (pause), 3 and 4, and ModeSwitchMap 1, 3 and 4.
 */
enum class GameState {
    Progress,
    New,
    Pause,
    // The girl reached the end of the path.
    Finished,
    // The girl stepped off the path.
    Failed
}
