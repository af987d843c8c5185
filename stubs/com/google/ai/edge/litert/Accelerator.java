// Stand-in for LiteRT's Accelerator (com.google.ai.edge.litert:litert-api), not served by any
// registry: the hardware a CompiledModel may run on.
package com.google.ai.edge.litert;

public enum Accelerator {
    NONE, CPU, GPU, NPU
}
