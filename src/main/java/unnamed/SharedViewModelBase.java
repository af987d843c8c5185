package unnamed;

/**
 * Declares an empty abstract class that only extends SupportBase.
 */
public abstract class SharedViewModelBase extends SupportBase
{

}
