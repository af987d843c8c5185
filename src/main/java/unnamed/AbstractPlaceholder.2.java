package unnamed;

/**
 * Declares no members and, being abstract, can only be used through subclasses.
 */
public abstract class AbstractPlaceholder {}
