package cn.mividor.phonekey.view.interfaces;

/**
 * Jewelry form with a name and a properties getter for each of three items, plus one extra note.
 */
public interface IJewelryFragment {

    //项链
    String getEtNecklaceName();//项链名称
    String getEtNecklaceProperties();//项链属性


    //手镯
    String getEtBraceletName();//手镯名称
    String getEtBraceletProperties();//手镯属性


    //护身玉
    String getEtJadeName();//玉名称
    String getEtJadeetProperties();//玉属性


    //首饰附加说明
    String getEtAdditionalBracelet();


    void showErrorMsg(String message);

}
