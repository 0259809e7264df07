/*
 * Provides lazily started int, long and double iterators for the stream library's
 * PrimitiveIterator types. Each subclass supplies computeNext, which fills nextValue and sets the
 * has-next flag. The base class runs it on the first hasNext or next call and then once after each
 * returned value, so every element is computed one step ahead of its use.
 */
package unnamed;

import com.annimon.stream.iterator.PrimitiveIterator;

import java.util.NoSuchElementException;

/**
 * 基本类型迭代器的抽象实现，首次访问时才计算第一个值
 */
public final class PrimitiveIterators {

    /**
     * 抽象的int类型迭代器
     */
    public static abstract class IntIterator extends PrimitiveIterator.OfInt {

        /**
         * nextValue is the element the next call returns, valid only while isNextInt is true.
         * Because the flag starts false, computeNext must set it to true for any element to
         * appear. initialized keeps the first computeNext from running twice.
         */
        public int nextValue;
        public boolean isNextInt;
        public boolean initialized;

        /**
         * 抽象方法，所有int类型迭代器的实例都需要实现
         * 当此方法完成后，迭代器应该准备好在nextValue中返回下一个值
         * 如果没有下一个值，实现必须将isNextInt属性设置为false
         */
        public abstract void computeNext();

        @Override
        public int nextInt() {
            // A caller that skips hasNext still gets the first value computed, through hasNext.
            if (!initialized) {
                hasNext();
            }
            if (!isNextInt) {
                throw new NoSuchElementException();
            }

            int result = nextValue;
            // The following element is computed before the current one is returned. For three
            // elements computeNext therefore runs four times, and the fourth run clears the flag.
            computeNext();
            return result;
        }

        @Override
        public boolean hasNext() {
            if (!initialized) {
                computeNext();
                initialized = true;
            }
            return isNextInt;
        }
    }

    /**
     * 抽象的long类型迭代器
     */
    public static abstract class LongIterator extends PrimitiveIterator.OfLong {

        /**
         * Same fields and call order as the int iterator, with long values.
         */
        public long nextValue;
        public boolean isNextLong;
        public boolean initialized;

        /**
         * 抽象方法，所有long类型迭代器的实例都需要实现
         * 当此方法完成后，迭代器应该准备好在nextValue中返回下一个值
         * 如果没有下一个值，实现必须将isNextLong属性设置为false
         */
        public abstract void computeNext();

        @Override
        public long nextLong() {
            if (!initialized) {
                hasNext();
            }
            if (!isNextLong) {
                throw new NoSuchElementException();
            }

            long result = nextValue;
            computeNext();
            return result;
        }

        @Override
        public boolean hasNext() {
            if (!initialized) {
                computeNext();
                initialized = true;
            }
            return isNextLong;
        }
    }

    /**
     * 抽象的double类型迭代器
     */
    public static abstract class DoubleIterator extends PrimitiveIterator.OfDouble {

        /**
         * Same fields and call order as the int iterator, with double values.
         */
        public double nextValue;
        public boolean isNextDouble;
        public boolean initialized;

        /**
         * 抽象方法，所有double类型迭代器的实例都需要实现
         * 当此方法完成后，迭代器应该准备好在nextValue中返回下一个值
         * 如果没有下一个值，实现必须将isNextDouble属性设置为false
         */
        public abstract void computeNext();

        @Override
        public double nextDouble() {
            if (!initialized) {
                hasNext();
            }
            if (!isNextDouble) {
                throw new NoSuchElementException();
            }

            double result = nextValue;
            computeNext();
            return result;
        }

        @Override
        public boolean hasNext() {
            if (!initialized) {
                computeNext();
                initialized = true;
            }
            return isNextDouble;
        }
    }
}
