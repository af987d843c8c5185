package unnamed;

/**
 * TransferStatus represents the status of a transfer
 */
public enum TransferStatus {
  SUCCESS, SERVER_ERROR, NO_CONNECTIVITY, UNKNOWN_ERROR;

  /**
   * Returns a new array on each call, in declaration order.
   */
  public static final TransferStatus[] allValues() {
    return new TransferStatus[]{SUCCESS, SERVER_ERROR, NO_CONNECTIVITY, UNKNOWN_ERROR};
  }

}
