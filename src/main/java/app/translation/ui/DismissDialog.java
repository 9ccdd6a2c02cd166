/*
 * A Kotlin coroutine body, taking a scope and a continuation as a Function2, whose only effect is
 * to dismiss the held Dialog. create copies the dialog into a fresh instance bound to the given
 * continuation. invoke builds that copy and runs its invokeSuspend at once with Unit.
 */
package app.translation.ui;

import android.app.Dialog;

import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DismissDialog extends ContinuationImpl implements Function2 {

    public final Dialog dialog;

    public DismissDialog(Dialog dialog, Continuation continuation) {
        super(continuation);
        this.dialog = dialog;
    }

    @Override 
    public final Continuation create(Object value, Continuation continuation) {
        return new DismissDialog(this.dialog, continuation);
    }

    @Override 
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutine = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the incoming result carries a failure, so dismiss is skipped when the
        // resumed step failed.
        ResultKt.throwOnFailure(result);
        this.dialog.dismiss();
        return Unit.INSTANCE;
    }

    @Override 
    public final Object invoke(Object scope, Object continuation) {
        DismissDialog dismissDialog = (DismissDialog) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        dismissDialog.invokeSuspend(unit);
        return unit;
    }
}
