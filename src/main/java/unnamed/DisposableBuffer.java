/*
 * A single method; implementations free the buffer's memory when dispose is called.
 */
package unnamed;

/**
 * A buffer whose memory can be released before it is collected.
 */
public interface DisposableBuffer {
    void dispose();
}
