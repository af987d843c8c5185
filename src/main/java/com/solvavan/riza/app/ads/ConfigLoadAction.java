/*
 * Wraps a plain action as a two-argument suspend lambda so it can be launched on a lifecycle
 * coroutine scope; its body just runs the action once and returns Unit.
 */
package com.solvavan.riza.app.ads;

import kotlin.jvm.functions.Function0;
import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class ConfigLoadAction extends SuspendLambda implements Function2<Object, Object, Object> {
  public final Function0<Unit> action;

  public ConfigLoadAction(Function0<Unit> action, Continuation<? super ConfigLoadAction> continuation) {
    super(2, (Continuation) continuation);
    this.action = action;
  }

  @Override
  public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
    return (Continuation<Unit>) (Continuation) new ConfigLoadAction(action, (Continuation) continuation);
  }

  @Override
  public Object invoke(Object scope, Object continuation) {
    // Each invocation builds a fresh instance and runs its body synchronously, ignoring the given
    // scope.
    ConfigLoadAction configLoadAction = new ConfigLoadAction(action, (Continuation) continuation);
    Unit unit = Unit.INSTANCE;
    configLoadAction.invokeSuspend(unit);
    return unit;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    // Rethrows if the resumed result is a failure, before the action runs.
    ResultKt.throwOnFailure(result);
    action.invoke();
    return Unit.INSTANCE;
  }
}
