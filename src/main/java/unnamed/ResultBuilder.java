/*
 * Gathers a success flag, a code, a message and values through chained setters, then build turns
 * them into a Result with final fields. A fresh builder describes a failure with code -1 and no
 * message.
 */
package unnamed;

import com.bykv.vk.openvk.api.proto.Result;
import com.bykv.vk.openvk.api.proto.ValueSet;

public class ResultBuilder {

  public boolean success;
  public int code;
  public String message;
  public ValueSet values;

  public static final ResultBuilder create() {
    return new ResultBuilder();
  }

  public ResultBuilder() {
    this.success = false;
    this.code = -1;
    this.message = null;
    this.values = null;
  }

  public ResultBuilder setSuccess(boolean success) {
    this.success = success;
    return this;
  }

  public ResultBuilder setCode(int code) {
    this.code = code;
    return this;
  }

  public ResultBuilder setMessage(String message) {
    this.message = message;
    return this;
  }

  public ResultBuilder setValues(ValueSet values) {
    this.values = values;
    return this;
  }

  public Result build() {
    // Each call creates a new ResultImpl from the current fields, so setters called afterwards do
    // not change results already built. A null values field is replaced by the output of
    // ValueSetBuilder.create().build().
    return new ResultImpl(success, code, message, values != null?values:ValueSetBuilder.create().build());
  }

  /**
   * All fields are final and set once by the constructor.
   */
  public static final class ResultImpl implements Result {
    public final boolean success;
    public final int code;
    public final String message;
    public final ValueSet values;

    public ResultImpl(boolean success, int code, String message, ValueSet values) {
      this.success = success;
      this.code = code;
      this.message = message;
      this.values = values;
    }

    @Override
    public int code() {
      return code;
    }

    @Override
    public boolean isSuccess() {
      return success;
    }

    @Override
    public String message() {
      return message;
    }

    @Override
    public ValueSet values() {
      return values;
    }
  }
}
