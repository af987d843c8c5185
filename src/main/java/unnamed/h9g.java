/*
 * Message class built on k0i. A single default instance is created and registered with k0i in the
 * static initializer. The static setters write a field and set its bit in the zzd mask. r maps an
 * operation code to a result: 1 gives the byte 1, 3 the schema from k0i.f, 4 a new instance, 5 a
 * new z2g, 6 the default instance, and any other code null.
 */
package unnamed;

public final class h9g extends k0i implements n1i {
    private static final h9g zzb;

    /**
     * Presence bit mask: A sets bit 1, C bit 2, D bit 4, E bit 8 and B bit 32.
     */
    private int zzd;
    private boolean zzi;

    private int zze;
    private long zzj;

    private int zzf;

    private int zzg = 0;

    private int zzh = 0;
    private String zzk = "";

    public static void A(h9g message, int value) {
        message.zzd |= 1;
        message.zze = value;
    }

    public static void B(h9g message, long value) {
        message.zzd |= 32;
        message.zzj = value;
    }

    public static void C(h9g message, int value) {
        message.zzd |= 2;
        message.zzf = value;
    }

    /**
     * Stores one less than value, so D(message, 3) keeps 2 in zzg; E does the same for zzh.
     */
    public static void D(h9g message, int value) {
        message.zzg = value - 1;
        message.zzd |= 4;
    }

    public static void E(h9g message, int value) {
        int stored = value - 1;
        message.zzh = stored;
        message.zzd |= 8;
    }

    public static z2g y() {
        return (z2g) zzb.t();
    }

    @Override
    public final Object r(int i, Object obj, Object obj2) {
        // Codes are one-based, so i 1 lands in case 0 and i 4 returns a new h9g.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return k0i.f(zzb, "", new Object[]{"", "", "", "", iqf.a, "", ffg.a, "", "", ""});
            case 3:
                return new h9g();
            case 4:
                return new z2g(null);
            case 5:
                return zzb;
            default:
                return null;
        }
    }

    public static h9g z() {
        return zzb;
    }

    static {
        h9g defaultInstance = new h9g();
        zzb = defaultInstance;
        k0i.l(h9g.class, defaultInstance);
    }
}
