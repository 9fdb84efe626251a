package cn.mividor.phonekey.view.interfaces;

/**
 * Click on a list item; the item's data is passed as a plain object, which the receiver casts to
 * the bean type of that list.
 */
public interface IRecycleItemClickListener {

    void itemClick(Object object);
}
