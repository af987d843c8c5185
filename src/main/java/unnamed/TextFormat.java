/*
 * lenientFormat fills "%s" placeholders in a template without failing on a bad argument, and
 * isNullOrEmpty tests a string. First, each arg is turned into text in place: null becomes "null",
 * and a toString that throws is logged and replaced by a marker naming the object and the
 * exception. Then placeholders are filled from left to right. Extra args are appended in square
 * brackets, and extra placeholders stay as literal text.
 */
package unnamed;

import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class TextFormat {

    public static String lenientFormat(String template, Object... args) {
        int i = 0;
        while (true) {
            String argText = null;
            // This pass overwrites the caller's args array with the string forms, so the caller
            // sees the converted values afterwards.
            if (i < args.length) {
                Object arg = args[i];
                if (arg == null) {
                    argText = "null";
                } else {
                    try {
                        argText = arg.toString();
                    } catch (Exception e) {
                        // Builds the class-name@hex-identity form that Object.toString uses, so
                        // the argument can still be named even though its own toString failed.
                        String name = arg.getClass().getName();
                        String objectId = java.lang.Integer.toHexString(java.lang.System.identityHashCode(arg));
                        StringBuilder sb = new StringBuilder(name.length() + 1 + objectId.length());
                        sb.append(name);
                        sb.append('@');
                        sb.append(objectId);
                        String objectToString = sb.toString();
                        Logger logger = Logger.getLogger("com.google.common.base.Strings");
                        StringBuilder sb2 = new StringBuilder(java.lang.String.valueOf(objectToString).length() + 32);
                        sb2.append("Exception during lenientFormat for ");
                        sb2.append(objectToString);
                        logger.logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString", sb2.toString(), (Throwable) e);
                        String name2 = e.getClass().getName();
                        // For example, this yields "<Foo@1a2b threw java.lang.RuntimeException>"
                        // in place of the argument's text.
                        StringBuilder sb3 = new StringBuilder(objectToString.length() + 9 + name2.length());
                        sb3.append("<");
                        sb3.append(objectToString);
                        sb3.append(" threw ");
                        sb3.append(name2);
                        sb3.append(">");
                        argText = sb3.toString();
                    }
                }
                args[i] = argText;
                i++;
            } else {
                // The capacity reserves 16 extra characters per argument as an estimate, and the
                // builder grows beyond that if needed.
                StringBuilder builder = new StringBuilder(template.length() + (args.length * 16));
                int templateStart = 0;
                int argIndex = 0;
                // For example, "a %s b" with args x and y gives "a x b [y]", and "a %s %s" with
                // only x gives "a x %s".
                while (argIndex < args.length) {
                    int placeholderStart = template.indexOf("%s", templateStart);
                    if (placeholderStart == -1) {
                        break;
                    }
                    builder.append(template, templateStart, placeholderStart);
                    builder.append(args[argIndex]);
                    argIndex++;
                    templateStart = placeholderStart + 2;
                }
                builder.append(template.substring(templateStart));
                if (argIndex < args.length) {
                    builder.append(" [");
                    builder.append(args[argIndex]);
                    for (int j = argIndex + 1; j < args.length; j++) {
                        builder.append(", ");
                        builder.append(args[j]);
                    }
                    builder.append(']');
                }
                return builder.toString();
            }
        }
    }

    public static boolean isNullOrEmpty(String str) {
        // Null and zero-length strings count as empty, but a string of only whitespace does not.
        return str == null || str.isEmpty();
    }
}
