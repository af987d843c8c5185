/*
 * Defines a one-argument boolean test with default combinators and static factories. and, or and
 * negate return helper objects built from this predicate. The static methods a through e pass
 * calls from those objects into the private lambda bodies, which do the evaluation by calling
 * test.
 */
package androidx.core.util;

import android.annotation.SuppressLint;

import java.util.Objects;

import unnamed.CombinedPredicate;
import unnamed.FunctionalPredicate;
import unnamed.NullCheckPredicate;

@SuppressLint({"UnknownNullness"})
public interface Predicate<T> {
    // Static bridges through which the predicate implementation classes reach the private lambda bodies.
    static boolean a(Predicate predicate, Object t) {
        return predicate._lambda$negate$1(t);
    }

    static boolean b(Predicate predicate, Predicate other, Object t) {
        return predicate._lambda$and$0(other, t);
    }

    static boolean c(Object target, Object t) {
        return _lambda$isEqual$4(target, t);
    }

    static boolean d(Predicate predicate, Predicate other, Object t) {
        return predicate._lambda$or$2(other, t);
    }

    static boolean e(Object t) {
        return _lambda$isEqual$3(t);
    }

    @SuppressLint({"MissingNullability"})
    static <T> Predicate<T> isEqual(@SuppressLint({"MissingNullability"}) Object target) {
        // A null target gets its own predicate because the equals path would dereference the
        // target; a non-null target's own equals method decides matches.
        return target == null ? new NullCheckPredicate(11) : new FunctionalPredicate(target, 2);
    }

    private static boolean _lambda$isEqual$4(Object t1, Object t2) {
        // t1 is the target handed to isEqual, which only takes this path when it is non-null.
        return t1.equals(t2);
    }

    private static boolean _lambda$isEqual$3(Object t) {
        return Objects.isNull(t);
    }

    @SuppressLint({"MissingNullability"})
    static <T> Predicate<T> not(@SuppressLint({"MissingNullability"}) Predicate<? super T> target) {
        // A null argument fails here, when the predicate is built, rather than later when test
        // runs.
        Objects.requireNonNull(target);
        return (Predicate<T>) target.negate();
    }

    private boolean _lambda$and$0(Predicate other, Object t) {
        // Short-circuits: other is never tested for a value this predicate rejects.
        return test((T) t) && other.test(t);
    }

    @SuppressLint({"MissingNullability"})
    default Predicate<T> and(@SuppressLint({"MissingNullability"}) Predicate<? super T> other) {
        // Rejecting null here keeps the failure at combination time instead of on the first test.
        Objects.requireNonNull(other);
        return new CombinedPredicate(this, other, 1);
    }

    private boolean _lambda$negate$1(Object t) {
        return !test((T) t);
    }

    @SuppressLint({"MissingNullability"})
    default Predicate<T> negate() {
        return new FunctionalPredicate(this, 3);
    }

    private boolean _lambda$or$2(Predicate other, Object t) {
        // Short-circuits: other is only tested when this predicate returns false.
        return test((T) t) || other.test(t);
    }

    @SuppressLint({"MissingNullability"})
    default Predicate<T> or(@SuppressLint({"MissingNullability"}) Predicate<? super T> other) {
        Objects.requireNonNull(other);
        return new CombinedPredicate(this, other, 0);
    }

    boolean test(T t);
}
