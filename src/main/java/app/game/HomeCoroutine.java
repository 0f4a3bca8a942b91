package app.game;

import velravan.alexey.cinderella.GameApplicationSDK16;

/**
 * Builds a HomeScreen for the given sdk when the coroutine runs.
 */
public final class HomeCoroutine extends G3.j_2 implements N3.p_2 {
    public final GameApplicationSDK16 sdk;

    public HomeCoroutine(GameApplicationSDK16 this_main, E3.d_2 completion) {
        super(2, completion);
        this.sdk = this_main;
    }

    /**
     * Ignores value and pairs the same sdk with the new completion, so every start gets its own
     * instance.
     */
    @Override 
    public final E3.d_2 create(Object value, E3.d_2 completion) {
        return new HomeCoroutine(this.sdk, completion);
    }

    @Override 
    public final Object invoke(Object obj, Object obj2) {
        return ((HomeCoroutine) create((Y3.A_2) obj, (E3.d_2) obj2)).invokeSuspend(A3.x_2.a);
    }

    /**
     * Returns the new screen directly; this body never suspends.
     */
    @Override 
    public final Object invokeSuspend(Object obj) {
        F3.a_2 this_coroutine = F3.a_2.COROUTINE_SUSPENDED;
        android.support.v4.media.session.a_2.u(obj);
        return new HomeScreen(this.sdk);
    }
}
