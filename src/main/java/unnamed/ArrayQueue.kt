/*
 * FIFO ring buffer whose array size stays a power of two, so head and tail wrap by masking with
 * size - 1. Equal indices mean empty, which is why addLast grows the array as soon as tail catches
 * up with head.
 */
package unnamed

@Suppress("UNCHECKED_CAST")
internal open class ArrayQueue<T : Any> {
  private var elements = arrayOfNulls<Any?>(16)
  private var head = 0
  private var tail = 0
  
  fun removeFirstOrNull(): T? {
    if (head == tail) return null
    val elements = elements
    val result = elements[head] as T
    elements[head] = null
    head = (head + 1) and (elements.size - 1)
    return result
  }
  
  fun addLast(element: T) {
    val elements = elements
    elements[tail] = element
    tail = (tail + 1) and (elements.size - 1)
    if (tail == head) grow()
  }
  
  private fun grow() {
    val elements = elements
    val n = elements.size
    val new = arrayOfNulls<Any?>(n shl 1)
    
    // Unrolls the ring in order: with n = 16 and head = 5, slots 5..15 land at 0..10 and slots
    // 0..4 at 11..15, then head becomes 0 and tail 16.
    elements.copyInto(new, 0, head, n)
    
    this.elements.copyInto(new, n - head, 0, head)
    this.elements = new
    head = 0
    tail = n
  }
  
  fun clear() {
    head = 0
    tail = 0
    elements = arrayOfNulls<Any?>(elements.size)
  }
  
  fun isEmpty(): Boolean = head == tail
  
}
