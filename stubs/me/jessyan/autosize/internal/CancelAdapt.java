// Stand-in for AndroidAutoSize: marks an activity whose density is left as the system sets it.
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
