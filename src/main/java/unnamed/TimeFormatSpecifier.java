/*
 * Format parameter for one date or time argument: appendTo passes the argument, the stored
 * DateTimeConversion and getOptions() to the visitor's visitDateTime.
 */
package unnamed;

public final class TimeFormatSpecifier extends FormatParameter {
    public final DateTimeConversion arg;

    public TimeFormatSpecifier(FormatSpec argIndex, int conversion, DateTimeConversion arg) {
        super(argIndex, conversion);
        this.arg = arg;
        // builds the printf pattern; the result is not stored
        StringBuilder sb = new StringBuilder("%");
        argIndex.appendOptions(sb);
        // Upper case picks 'T', so the pattern starts %T rather than %t before the conversion
        // character.
        sb.append(argIndex.isUpperCase() ? 'T' : 't');
        sb.append(arg.conversionChar());
    }

    public static FormatParameter create(DateTimeConversion conv, FormatSpec argIndex, int conversion) {
        // create takes the conversion first, the constructor takes it last.
        return new TimeFormatSpecifier(argIndex, conversion, conv);
    }

    @Override
    public final void appendTo(ArgumentVisitor appendable, Object arg) {
        appendable.visitDateTime(arg, this.arg, getOptions());
    }
}
