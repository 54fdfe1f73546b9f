package belbedex.ibo.fm.belbedex.adapter;

/*
    占位符
 */
class SearchHistoryAdapterStub {

}
