package unnamed;

import java.util.List;

/**
 * String 列表接口
 */
public interface StringList extends List<String> {}
