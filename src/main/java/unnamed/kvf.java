/*
 * Message type with three string fields and bit flags in zzd. F sets bit 1 along with zze, and G
 * sets bit 2 along with zzf; calling getClass first throws NullPointerException on a null string.
 * n answers by request number: 1 gives 1, 3 the field table, 4 a new instance, 5 a new evf and 6
 * the shared default, while any other number gives null. The class registers that default with xvg
 * when it loads.
 */
package unnamed;

public final class kvf extends xvg implements j3h {

    private int zzd;

    private static final kvf zzb = new kvf();
    private String zze = "";

    private String zzf = "";

    private String zzg = "";

    public static evf D() {
        return (evf) zzb.s();
    }

    public static void F(kvf infoItem, String labl) {
        labl.getClass();
        infoItem.zzd |= 1;
        infoItem.zze = labl;
    }

    public static void G(kvf infoItm, String txt) {
        txt.getClass();
        infoItm.zzd |= 2;
        infoItm.zzf = txt;
    }

    @Override
    public final Object n(int methodToExecute, Object inputItem, Object valueItem) {

        Object[] fieldArr;
        switch (methodToExecute - 1) {
            case 0:
                return (byte) 1;
            case 2:
                fieldArr = new Object[] {"", "", "", ""};
                return xvg.d(zzb, "", fieldArr);
            case 3:
                return new kvf();
            case 4:
                return new evf(null);
            case 5:
                return zzb;
            default:

                return null;

        }

    }

    public static kvf E() {
        return zzb;
    }

    static {
        xvg.g(kvf.class, zzb);
    }
}
