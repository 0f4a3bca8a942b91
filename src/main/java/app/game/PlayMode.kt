package app.game

/**
 * How often a FramebufferLayer is drawn again after its first drawing: once never again,
 * everyFrame on every handle(), quality10fps and quality1fps by chance, more often at a higher
 * performance level.
 */
enum class PlayMode { once, everyFrame, quality10fps, quality1fps }
