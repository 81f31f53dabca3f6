package com.galtadex.melteto.utility.data;

/**
 * Wraps a value posted through LiveData so it is handled once (getContentIfNotHandled) while it can
 * still be read any number of times (peekContent). Java, so Kotlin callers may also read
 * contentIfNotHandled as a property.
 */
public class Event<T> {
    private final T content;
    private boolean hasBeenHandled = false;

    public Event(T content) {
        this.content = content;
    }

    /** Returns the content once, then null. */
    public synchronized T getContentIfNotHandled() {
        // The method is synchronized, so concurrent callers cannot both pass this check. Null
        // content reads the same as already handled.
        if (hasBeenHandled) return null;
        hasBeenHandled = true;
        return content;
    }

    /**
     * Does not set the handled flag.
     */
    public T peekContent() {
        return content;
    }

}
