/*
 * Base for presenters: it holds the view and Android context, fills a subclass's fields by
 * reflection with a model or shortcut manager whose type name matches, and checks the phone token.
 * When that token is empty, it wipes stored phone data and sends the view to phone login. A
 * subclass's injected fields stay unset until the matching inject method has run.
 */
package cn.mividor.phonekey.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.mividor.phonekey.business.shortcutfunction.ShortcutFunctionManager;
import cn.mividor.phonekey.model.AccountModel;
import cn.mividor.phonekey.model.BaseModel;
import cn.mividor.phonekey.model.PhoneModel;
import cn.mividor.phonekey.view.interfaces.IBaseView;

import java.lang.reflect.Field;

public class BasePresenter {
    /**
     * Set only by the two-argument constructor; both token checks call it, so they need a
     * presenter built with a view.
     */
    protected IBaseView mBaseView;

    protected Context context;

    public BasePresenter(IBaseView iView, Context context) {
        this.context=context;
        this.mBaseView = iView;
    }

    public BasePresenter(Context context) {
        this.context=context;
    }

    public void injectModel(BaseModel baseModel) throws IllegalAccessException {
        // Turns the runtime class string into a plain qualified name, e.g. "class
        // cn.mividor.phonekey.model.AccountModel_Proxy" becomes
        // "cn.mividor.phonekey.model.AccountModel", so it matches declared field types.
        String className = baseModel.getClass().toString().replace("_Proxy", "").replace("class ", "").replace("interface ","");   //获取baseModel的子类名
        // getDeclaredFields covers only the concrete subclass's own fields, so fields inherited
        // from an intermediate presenter class are never injected.
        Field[] fields = this.getClass().getDeclaredFields();  //通过反射获取“P子类”的全部属性
        for (Field field : fields) {   //遍历“P子类”的全部属性
            field.setAccessible(true);   //设置调用“P子类”属性值为可更改
            String paramterType = field.getGenericType().toString();  //获取该属性名字的全路径名
            //如果该属性所在包是“cn/mividor/phonekey/model”包下，并且属性所在类是该“M子类”的子类，就给该“P子类”该属性赋值
            if (paramterType.contains("cn.mividor.phonekey.model")) {
                // Matching is by substring of the field's type text, so every declared field whose
                // type mentions the model's name receives the same instance.
                if (paramterType.contains(className)) {
                    field.set(this, baseModel);
                }
            }
        }
    }

    public void injectShortcutFunctionManager(ShortcutFunctionManager shortcutFunctionManager) throws IllegalAccessException {
        // Uses the class literal rather than the argument's runtime class, so the name is fixed
        // and, unlike model injection, no package check is applied.
        String className = ShortcutFunctionManager.class.toString().replace("_Proxy", "").replace("class ", "").replace("interface ","");   //获取ShortcutFunctionManager的类名
        Field[] fields = this.getClass().getDeclaredFields();  //通过反射获取“P子类”的全部属性
        for (Field field : fields) {   //遍历“P子类”的全部属性
            field.setAccessible(true);   //设置调用“P子类”属性值为可更改
            String paramterType = field.getGenericType().toString();  //获取该属性名字的全路径名
            //如果该属性的类型是ShortcutFunctionManager，就给该“P子类”该属性赋值
            if (paramterType.contains(className)) {
                field.set(this, shortcutFunctionManager);
            }

        }
    }



    /**
     * Chosen at compile time over the BaseModel overload whenever the argument's static type is
     * AccountModel; the matching logic is the same.
     */
    public void injectModel(AccountModel accountModel) throws IllegalAccessException {
        String className = accountModel.getClass().toString().replace("_Proxy", "").replace("class ", "").replace("interface ","");   //获取accountModel的类名
        Field[] fields = this.getClass().getDeclaredFields();  //通过反射获取“P子类”的全部属性
        for (Field field : fields) {   //遍历“P子类”的全部属性
            field.setAccessible(true);   //设置调用“P子类”属性值为可更改
            String paramterType = field.getGenericType().toString();  //获取该属性名字的全路径名
            //如果该属性所在包是“cn/mividor/phonekey/model”包下，并且属性所在类是该“M子类”的子类，就给该“P子类”该属性赋值
            if (paramterType.contains("cn.mividor.phonekey.model")) {
                if (paramterType.contains(className)) {
                    field.set(this, accountModel);
                }
            }
        }
    }

    public boolean checkPhoneTokenIsNull(String phoneToken){
        // TextUtils.isEmpty treats both null and "" as missing, so either clears data, redirects
        // and returns true.
        if(TextUtils.isEmpty(phoneToken)){
            new PhoneModel(context).cleanAllMessage();
            mBaseView.toPhoneLoginView();
            return true;
        }
        return false;
    }

    public boolean checkPhoneTokenIsNull(PhoneModel phoneModel){
        // Reuses the caller's model both to read the token and to clear data, instead of building
        // a new PhoneModel from the context.
        if(TextUtils.isEmpty(phoneModel.loadPhoneToken())){
            phoneModel.cleanAllMessage();
            mBaseView.toPhoneLoginView();
            return true;
        }
        return false;
    }


}
