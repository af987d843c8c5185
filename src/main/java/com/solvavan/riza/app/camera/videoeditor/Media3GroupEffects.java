/*
 * Wraps a list of effect lists as one Media3 Effect, keeping the given list reference in a public
 * field.
 */
package com.solvavan.riza.app.camera.videoeditor;

import androidx.media3.common.Effect;

import java.util.List;

public final class Media3GroupEffects implements Effect {
    public final List<List<Effect>> effects;

    public Media3GroupEffects(List<List<Effect>> effects) {
        this.effects = effects;
    }
}
