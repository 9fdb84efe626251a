// Stand-in for Luban's filter type (top.zibin.luban): decides by path whether a file is compressed at all.
package top.zibin.luban;

public interface CompressionPredicate {

    boolean apply(String path);
}
