package app.game;

/**
 * Runs the wrapped task's call() as a coroutine body.
 */
public final class CallableCoroutine extends G3.j_2 implements N3.p_2 {
    public final CallableTask callable;

    public CallableCoroutine(CallableTask Callable, E3.d_2 completion) {
        super(2, completion);
        this.callable = Callable;
    }

    /**
     * Keeps the same task and takes the new completion; value is ignored.
     */
    @Override 
    public final E3.d_2 create(Object value, E3.d_2 completion) {
        return new CallableCoroutine(this.callable, completion);
    }

    @Override 
    public final Object invoke(Object obj, Object obj2) {
        return ((CallableCoroutine) create((Y3.A_2) obj, (E3.d_2) obj2)).invokeSuspend(A3.x_2.a);
    }

    /**
     * Returns call()'s result directly; anything call() throws propagates from here.
     */
    @Override 
    public final Object invokeSuspend(Object obj) {
        F3.a_2 this_coroutine = F3.a_2.COROUTINE_SUSPENDED;
        android.support.v4.media.session.a_2.u(obj);
        return this.callable.call();
    }
}
