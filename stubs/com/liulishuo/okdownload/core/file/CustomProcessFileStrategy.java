// Stand-in for the app's okdownload file strategy that no file holds: it keeps okdownload's own handling of
// output files (ProcessFileStrategy), which the app installs through OkDownload.Builder.
package com.liulishuo.okdownload.core.file;

public class CustomProcessFileStrategy extends ProcessFileStrategy {
}
