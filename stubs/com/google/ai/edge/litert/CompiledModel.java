// Stand-in for LiteRT's CompiledModel (com.google.ai.edge.litert:litert-api), not served by any
// registry. It runs the model with the served org.tensorflow.lite.Interpreter (litert 2.4.0) on
// the CPU; the accelerators asked for in the options are not used.
package com.google.ai.edge.litert;

import android.content.res.AssetManager;

import org.tensorflow.lite.Interpreter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CompiledModel {

    public static class Options {
        final Accelerator[] accelerators;

        public Options(Accelerator... accelerators) {
            this.accelerators = accelerators;
        }
    }

    private final Interpreter interpreter;

    private CompiledModel(Interpreter interpreter) {
        this.interpreter = interpreter;
    }

    public static CompiledModel create(AssetManager assets, String assetName, Options options) throws IOException {
        byte[] bytes;
        try (InputStream in = assets.open(assetName); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            byte[] chunk = new byte[64 * 1024];
            int read;
            while ((read = in.read(chunk)) != -1) {
                out.write(chunk, 0, read);
            }
            bytes = out.toByteArray();
        }
        ByteBuffer model = ByteBuffer.allocateDirect(bytes.length).order(ByteOrder.nativeOrder());
        model.put(bytes).rewind();
        Interpreter interpreter = new Interpreter(model);
        interpreter.allocateTensors();
        return new CompiledModel(interpreter);
    }

    public List<TensorBuffer> createInputBuffers() {
        List<TensorBuffer> buffers = new ArrayList<>();
        for (int i = 0; i < interpreter.getInputTensorCount(); i++) {
            buffers.add(new TensorBuffer(interpreter.getInputTensor(i).numBytes()));
        }
        return buffers;
    }

    public List<TensorBuffer> createOutputBuffers() {
        List<TensorBuffer> buffers = new ArrayList<>();
        for (int i = 0; i < interpreter.getOutputTensorCount(); i++) {
            buffers.add(new TensorBuffer(interpreter.getOutputTensor(i).numBytes()));
        }
        return buffers;
    }

    public void run(List<TensorBuffer> inputs, List<TensorBuffer> outputs) {
        Object[] in = new Object[inputs.size()];
        for (int i = 0; i < in.length; i++) {
            inputs.get(i).buffer.rewind();
            in[i] = inputs.get(i).buffer;
        }
        Map<Integer, Object> out = new HashMap<>();
        for (int i = 0; i < outputs.size(); i++) {
            outputs.get(i).buffer.rewind();
            out.put(i, outputs.get(i).buffer);
        }
        interpreter.runForMultipleInputsOutputs(in, out);
    }
}
