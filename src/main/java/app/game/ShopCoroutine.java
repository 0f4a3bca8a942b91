package app.game;

import velravan.alexey.cinderella.GameApplicationSDK16;

public final class ShopCoroutine extends G3.j_2 implements N3.p_2 {
    public final GameApplicationSDK16 sdk;

    public ShopCoroutine(GameApplicationSDK16 this_main, E3.d_2 completion) {
        super(2, completion);
        this.sdk = this_main;
    }

    @Override 
    public final E3.d_2 create(Object value, E3.d_2 completion) {
        return new ShopCoroutine(this.sdk, completion);
    }

    @Override 
    public final Object invoke(Object obj, Object obj2) {
        return ((ShopCoroutine) create((Y3.A_2) obj, (E3.d_2) obj2)).invokeSuspend(A3.x_2.a);
    }

    @Override 
    public final Object invokeSuspend(Object obj) {
        F3.a_2 this_coroutine = F3.a_2.COROUTINE_SUSPENDED;
        android.support.v4.media.session.a_2.u(obj);
        return new PreferenceWriter(this.sdk);
    }
}
