package com.solvavan.riza.data.data;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Set;

import unnamed.bc8;
import unnamed.cte;
import unnamed.h77;
import unnamed.m87;
import unnamed.u2d;
import unnamed.u8b;
import unnamed.x77;

/**
 * Reads and writes CameraUnknownFilterData. All three keys are required and none may be null. No
 * key has a fallback, so this adapter needs neither a mask nor a reflective constructor.
 */
public final class CameraUnknownFilterDataJsonAdapter extends h77 {

    public final x77.a options;

    public final h77 longAdapter;

    public final h77 stringAdapter;

    public CameraUnknownFilterDataJsonAdapter(bc8 moshi) {
        // Each name's position is its case index in b.
        options = x77.a.a("lampFilterId", "lampUrl", "lampRepGyo");
        Set<Annotation> emptySet = u8b.f();
        longAdapter = moshi.f(Long.TYPE, emptySet, "lampFilterId");
        emptySet = u8b.f();
        // This single string adapter serves both lampUrl and lampRepGyo.
        stringAdapter = moshi.f(String.class, emptySet, "lampUrl");
    }

    @Override
    public String toString() {
        // 21 + 23 + 1 = 45, the exact length of the result.
        StringBuilder stringBuilder = new StringBuilder(45);
        stringBuilder.append("GeneratedJsonAdapter(").append("CameraUnknownFilterData").append(')');
        return stringBuilder.toString();
    }

    @Override
    public void i(m87 writer, Object value) throws IOException {
        toJson(writer, (CameraUnknownFilterData) value);
    }

    @Override
    public CameraUnknownFilterData b(x77 reader) {
        reader.z();
        Long lampFilterId = null;
        String lampUrl = null;
        String lampRepGyo = null;
        while (reader.E()) {
            switch (reader.d0(options)) {
                // Keys not listed in options come back as -1 and set nothing.
                case -1:
                    reader.h0();
                    reader.i0();
                    break;
                case 0:
                    lampFilterId = (Long) longAdapter.b(reader);
                    // A null from the field adapter fails here, as it is read. An absent key fails
                    // after the loop.
                    if (lampFilterId == null) {
                        throw u2d.v("lampFilterId", "lampFilterId", reader);
                    }
                    break;
                case 1:
                    lampUrl = (String) stringAdapter.b(reader);
                    if (lampUrl == null) {
                        throw u2d.v("lampUrl", "lampUrl", reader);
                    }
                    break;
                case 2:
                    lampRepGyo = (String) stringAdapter.b(reader);
                    if (lampRepGyo == null) {
                        throw u2d.v("lampRepGyo", "lampRepGyo", reader);
                    }
                    break;
            }
        }
        reader.C();
        // These checks also ensure the Long unboxes to the constructor's long parameter without a
        // NullPointerException.
        if (lampFilterId == null) {
            throw u2d.n("lampFilterId", "lampFilterId", reader);
        }
        if (lampUrl == null) {
            throw u2d.n("lampUrl", "lampUrl", reader);
        }
        if (lampRepGyo == null) {
            throw u2d.n("lampRepGyo", "lampRepGyo", reader);
        }
        return new CameraUnknownFilterData(
                lampFilterId,
                lampUrl,
                lampRepGyo
        );
    }

    public void toJson(m87 writer, CameraUnknownFilterData value_) throws IOException {
        // A null value writes nothing. cte.a receives the nullSafe() message.
        if (value_ == null) {
            cte.a("value_ was null! Wrap in .nullSafe() to write nullable values.");
        } else {
            writer.z();
            writer.G("lampFilterId");
            longAdapter.i(writer, value_.getLampFilterId());
            writer.G("lampUrl");
            stringAdapter.i(writer, value_.getLampUrl());
            writer.G("lampRepGyo");
            stringAdapter.i(writer, value_.getLampRepGyo());
            writer.D();
        }
    }
}
