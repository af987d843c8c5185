// Part of the stand-in for the app's content server (see ContentServer): a small JSON reader and
// writer, so that the server needs nothing beyond the JDK.
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Parses JSON by recursive descent over one shared cursor into LinkedHashMap, ArrayList, String,
 * Boolean, Long or Double, and writes such values back; input that ends early throws
 * StringIndexOutOfBoundsException from charAt, not IllegalArgumentException.
 */
final class Json {
  private final String text;
  private int pos;

  private Json(String text) {
    this.text = text;
  }

  /** Objects become LinkedHashMap, arrays ArrayList, numbers Long or Double. */
  static Object parse(String text) {
    Json json = new Json(text);
    Object value = json.value();
    json.space();
    if (json.pos != text.length()) throw new IllegalArgumentException("Trailing text at " + json.pos);
    return value;
  }

  private void space() {
    while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) pos++;
  }

  private Object value() {
    space();
    char c = text.charAt(pos);
    if (c == '{') {
      Map<String, Object> map = new LinkedHashMap<>();
      pos++;
      space();
      if (text.charAt(pos) == '}') { pos++; return map; }
      while (true) {
        space();
        String key = string();
        space();
        expect(':');
        map.put(key, value());
        space();
        if (text.charAt(pos) == ',') { pos++; continue; }
        expect('}');
        return map;
      }
    }
    if (c == '[') {
      List<Object> list = new ArrayList<>();
      pos++;
      space();
      if (text.charAt(pos) == ']') { pos++; return list; }
      while (true) {
        list.add(value());
        space();
        if (text.charAt(pos) == ',') { pos++; continue; }
        expect(']');
        return list;
      }
    }
    if (c == '"') return string();
    if (text.startsWith("true", pos)) { pos += 4; return Boolean.TRUE; }
    if (text.startsWith("false", pos)) { pos += 5; return Boolean.FALSE; }
    if (text.startsWith("null", pos)) { pos += 4; return null; }
    // Any run of these characters counts as a number, so +1, 01 and .5, which JSON forbids, are
    // accepted.
    int start = pos;
    while (pos < text.length() && "+-0123456789.eE".indexOf(text.charAt(pos)) >= 0) pos++;
    String number = text.substring(start, pos);
    if (number.isEmpty()) throw new IllegalArgumentException("Unexpected '" + c + "' at " + start);
    if (number.contains(".") || number.contains("e") || number.contains("E")) return Double.parseDouble(number);
    return Long.parseLong(number);
  }

  private void expect(char c) {
    if (text.charAt(pos) != c) throw new IllegalArgumentException("Expected '" + c + "' at " + pos);
    pos++;
  }

  private String string() {
    expect('"');
    StringBuilder sb = new StringBuilder();
    while (true) {
      char c = text.charAt(pos++);
      if (c == '"') return sb.toString();
      if (c != '\\') { sb.append(c); continue; }
      char e = text.charAt(pos++);
      switch (e) {
        case 'n': sb.append('\n'); break;
        case 't': sb.append('\t'); break;
        case 'r': sb.append('\r'); break;
        case 'b': sb.append('\b'); break;
        case 'f': sb.append('\f'); break;
        case 'u': sb.append((char) Integer.parseInt(text.substring(pos, pos + 4), 16)); pos += 4; break;
        default: sb.append(e);
      }
    }
  }

  static String write(Object value) {
    StringBuilder sb = new StringBuilder();
    write(sb, value);
    return sb.toString();
  }

  private static void write(StringBuilder sb, Object value) {
    if (value == null) {
      sb.append("null");
    } else if (value instanceof Map) {
      sb.append('{');
      boolean first = true;
      for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
        if (!first) sb.append(',');
        first = false;
        quote(sb, String.valueOf(e.getKey()));
        sb.append(':');
        write(sb, e.getValue());
      }
      sb.append('}');
    } else if (value instanceof List) {
      sb.append('[');
      boolean first = true;
      for (Object o : (List<?>) value) {
        if (!first) sb.append(',');
        first = false;
        write(sb, o);
      }
      sb.append(']');
    } else if (value instanceof String) {
      quote(sb, (String) value);
    } else {
      sb.append(value);
    }
  }

  private static void quote(StringBuilder sb, String str) {
    sb.append('"');
    for (char c : str.toCharArray()) {
      if (c == '"' || c == '\\') sb.append('\\').append(c);
      else if (c == '\n') sb.append("\\n");
      else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
      else sb.append(c);
    }
    sb.append('"');
  }
}
