/*
 * Wraps one of two WorkSpecQueries calls as a Kotlin Function1: index 0 passes the HashMap
 * argument to fillTags, any other index passes it to fillProgress, and each call returns Unit.
 */
package app.callback2;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

import java.util.HashMap;

public final class MapFunction implements Function1 {
    public final int index;
    public final WorkSpecQueries target;
    public MapFunction(WorkSpecQueries target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (index) {
            case 0:
                target.fillTags((HashMap) obj);
                break;
            default:
                target.fillProgress((HashMap) obj);
                break;
        }
        return Unit.INSTANCE;
    }
}
