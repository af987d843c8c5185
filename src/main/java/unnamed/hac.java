package unnamed;

public final class hac extends t11 {
    @Override
    public int c(char c, StringBuilder sb) {
        if (c == ' ') {
            sb.append('\u0003');
            return 1;
        } else if (c >= '0' && c <= '9') {
            sb.append((char) (c - ','));
            return 1;
        } else if (c >= 'a' && c <= 'z') {
            sb.append((char) (c - 'S'));
            return 1;
        } else if (c < ' ') {
            sb.append('\0');
            sb.append(c);
            return 2;
        } else if (c >= '!' && c <= '/') {
            sb.append('\u0001');
            sb.append((char) (c - '!'));
            return 2;
        } else if (c >= ':' && c <= '@') {
            sb.append('\u0001');
            sb.append((char) (c - '+'));
            return 2;
        } else if (c >= '[' && c <= '_') {
            sb.append('\u0001');
            sb.append((char) (c - 'E'));
            return 2;
        } else if (c == '`') {
            sb.append('\u0002');
            sb.append((char) (c - '`'));
            return 2;
        } else if (c >= 'A' && c <= 'Z') {
            sb.append('\u0002');
            sb.append((char) (c - '@'));
            return 2;
        } else if (c < '{' || c > 127) {
            sb.append("");
            return c((char) (c - 128), sb) + 2;
        } else {
            sb.append('\u0002');
            sb.append((char) (c - '`'));
            return 2;
        }
    }

    @Override
    public int e() {
        return 2;
    }
}
