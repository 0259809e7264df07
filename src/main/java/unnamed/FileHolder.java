/*
 * Wraps a File in Glide's SimpleResource so a file can be handed around as a Glide resource.
 */
package unnamed;

import com.bumptech.glide.load.resource.SimpleResource;

import java.io.File;

public class FileHolder extends SimpleResource<File> {
    public FileHolder(File data) {
        super(data);
    }
}
