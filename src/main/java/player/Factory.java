/*
 * Creates a Stoppable from strings and a function over a Long dispatcher, and also creates long
 * and double sinks.
 */
package player;

import tw.j0_2;

public interface Factory {
    Stoppable play(String str, hx.l_2<? super Dispatcher<Long>, j0_2> function1, String str2, String str3);

    LongSink createLongSink(String str, String str2, String str3);

    NumberDispatcher<Double> createDoubleSink(String str, String str2, String str3);
}
