package unnamed;

import java.io.File;

public class FileHolder extends ValueHolder2<File> {
    public FileHolder(File data) {
        super(data);
    }
}
