/*
 * Immutable card-refresh event holding a card's id, its state and a size in bytes.
 * CleanFunctionFileCleanPresenter, for example, posts (109, 5, size) after re-counting the image
 * files still on storage.
 */
package com.jalrevan.superclean.model.events;

/** Card refresh: function 104-111/999, state 4 scanning, 5 done, 99 cleaned. */
public class EventRefreshCleanFunction {
    private final int functionId;
    private final int functionState;
    private final long fileSize;

    public EventRefreshCleanFunction(int functionId, int functionState, long fileSize) {
        this.functionId = functionId;
        this.functionState = functionState;
        this.fileSize = fileSize;
    }

    public int getFunctionId() {
        return functionId;
    }

    public int getFunctionState() {
        return functionState;
    }

    public long getFileSize() {
        return fileSize;
    }
}
