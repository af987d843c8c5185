package com.solvavan.riza.data.data;

import java.io.IOException;

import unnamed.NullChecker;
import unnamed.bc8;
import unnamed.h77;
import unnamed.m87;
import unnamed.u2d;
import unnamed.u8b;
import unnamed.x77;

final public class LaunchPageInfoDataJsonAdapter extends h77 {
    public final h77 intAdapter;
    public final h77 stringAdapter;
    public final x77.a options = x77.a.a("launchType", "launchPageId", "image", "jumpType", "jumpContent");

    public LaunchPageInfoDataJsonAdapter(bc8 moshi) {
        super();
        this.intAdapter = moshi.f(int.class, u8b.f(), "launchType");
        this.stringAdapter = moshi.f(String.class, u8b.f(), "launchPageId");
    }

    @Override
    final public void i(m87 writer, Object value) throws IOException {
        this.write(writer, (LaunchPageInfoData) value);
    }

    @Override
    final public LaunchPageInfoData b(x77 reader) {
        reader.z();
        Integer launchType = null;
        String launchPageId = null;
        String image = null;
        Integer jumpType = null;
        String jumpContent = null;
        while (reader.E()) {
            switch (reader.d0(this.options)) {
                case 0:
                    launchType = (Integer) this.intAdapter.b(reader);
                    if (launchType == null) {
                        throw u2d.v("launchType", "launchType", reader);
                    }
                    continue;
                case 1:
                    launchPageId = (String) this.stringAdapter.b(reader);
                    if (launchPageId == null) {
                        throw u2d.v("launchPageId", "launchPageId", reader);
                    }
                    continue;
                case 2:
                    image = (String) this.stringAdapter.b(reader);
                    if (image == null) {
                        throw u2d.v("image", "image", reader);
                    }
                    continue;
                case 3:
                    jumpType = (Integer) this.intAdapter.b(reader);
                    if (jumpType == null) {
                        throw u2d.v("jumpType", "jumpType", reader);
                    }
                    continue;
                case 4:
                    jumpContent = (String) this.stringAdapter.b(reader);
                    if (jumpContent == null) {
                        throw u2d.v("jumpContent", "jumpContent", reader);
                    }
                    continue;
                case -1:
                    // unknown property: skip its name and value
                    reader.h0();
                    reader.i0();
            }
        }
        reader.C();
        if (launchType == null) {
            throw u2d.n("launchType", "launchType", reader);
        }
        if (launchPageId == null) {
            throw u2d.n("launchPageId", "launchPageId", reader);
        }
        if (image == null) {
            throw u2d.n("image", "image", reader);
        }
        if (jumpType == null) {
            throw u2d.n("jumpType", "jumpType", reader);
        }
        if (jumpContent == null) {
            throw u2d.n("jumpContent", "jumpContent", reader);
        }
        return new LaunchPageInfoData(launchType, launchPageId, image, jumpType, jumpContent);
    }

    final public void write(m87 writer, LaunchPageInfoData value) throws IOException {
        if (value == null) {
            NullChecker.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
            return;
        }
        writer.z();
        writer.G("launchType");
        this.intAdapter.i(writer, value.getLaunchType());
        writer.G("launchPageId");
        this.stringAdapter.i(writer, value.getLaunchPageId());
        writer.G("image");
        this.stringAdapter.i(writer, value.getImage());
        writer.G("jumpType");
        this.intAdapter.i(writer, value.getJumpType());
        writer.G("jumpContent");
        this.stringAdapter.i(writer, value.getJumpContent());
        writer.D();
    }

    @Override
    final public String toString() {
        return new StringBuilder(40).append("GeneratedJsonAdapter(").append("LaunchPageInfoData").append(")").toString();
    }
}
