package unnamed;

/** What a build flavour gives its screens (PpTosDialog reads it as its policy links). */
public interface FlavorData {
}
