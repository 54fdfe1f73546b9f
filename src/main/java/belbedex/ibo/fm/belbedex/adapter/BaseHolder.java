package belbedex.ibo.fm.belbedex.adapter;

/**
 * 列表项显示时的holder
 * <p/>
 */
class BaseHolder {
}
