package com.solvavan.riza.app.ads;

import unnamed.NoArgFunction;
import unnamed.Resumable;
import unnamed.ResultUtils;
import unnamed.SuspendBlock;
import unnamed.TwoArgFunction;
import unnamed.UnitValue;

/**
 * Coroutine body passed to launchWhenResumed. It takes two arguments, the scope and the
 * continuation.
 */
public final class ConfigLoadAction extends SuspendBlock implements TwoArgFunction {
  public final NoArgFunction<UnitValue> action;

  public ConfigLoadAction(NoArgFunction<UnitValue> action, Resumable<? super ConfigLoadAction> continuation) {
    // 2 is the arity of the block.
    super(2, (Resumable) continuation);
    this.action = action;
  }

  @Override
  public final Resumable<UnitValue> create(Object value, Resumable<?> continuation) {
    return (Resumable<UnitValue>) (Resumable) new ConfigLoadAction(action, (Resumable) continuation);
  }

  @Override
  public Object invoke(Object scope, Object continuation) {
    // A fresh instance per invocation. The body never suspends, so Unit is returned directly.
    ConfigLoadAction configLoadAction = new ConfigLoadAction(action, (Resumable) continuation);
    UnitValue unit = UnitValue.INSTANCE;
    configLoadAction.invokeSuspend(unit);
    return unit;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    // A failed result is rethrown before the action runs.
    ResultUtils.throwOnFailure(result);
    action.invoke();
    return UnitValue.INSTANCE;
  }
}
