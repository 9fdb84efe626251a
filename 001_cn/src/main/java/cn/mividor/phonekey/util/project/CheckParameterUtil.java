package cn.mividor.phonekey.util.project;

import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 校验数据工具类
 */
public class CheckParameterUtil {

	private CheckParameterUtil() {
	}

	/**
	 * 判断手机号码是否合法
	 * 
	 * @param strMobileNumber
	 * @return 手机正确返回true
	 */
	public static boolean isMobileNumber(String strMobileNumber) {
		if (TextUtils.isEmpty(strMobileNumber)) {
			LogUtil.i("执行验证手机号出现为空：" + strMobileNumber);
			return false;
		}

		Pattern pattern = Pattern.compile("^[1][0-9]{10}$");
		Matcher matcher = pattern.matcher(strMobileNumber);
		return matcher.matches();
	}

	/**
	 * 是否有特殊字符
	 * 
	 * @param strSpecial
	 * @return
	 */
	public static boolean isHasSpecialCharacter(String strSpecial) {
		return match("[\\u4e00-\\u9fa5a-zA-Z0-9,\\.，？?。、；;: ：]*", strSpecial);
	}

	/**
	 * 验证密码长度
	 * 
	 * @param strPassw
	 * @return
	 */
	public static boolean isPasswLength(String strPassw) {
		if (strPassw.contains(">") || strPassw.contains("<")) {
			return false;
		}
		return match("^[\\x21-\\x3b\\x3d\\x3f-\\x7e]{4,16}$", strPassw);
	}

	/**
	 * 验证账号是否合法
	 * 
	 * @param strAccount
	 * @return
	 */
	public static boolean isAccountQualified(String strAccount) {
		if (isMobileNumber(strAccount)) {
			return true;
		}
		return match("^[a-zA-Z_][0-9a-zA-Z_]{4,15}$", strAccount);
	}

	/**
	 * 验证动态码是否合法
	 * 
	 * @param strDynamicCode
	 * @return
	 */
	public static boolean isDynamicCodeQualified(String strDynamicCode) {
		if (isMobileNumber(strDynamicCode)) {
			return false;
		}
		return match("^[\\d]{6}$", strDynamicCode);
	}

	/**
	 * 验证序列号是否合法
	 * 
	 * @param strCode
	 * @return
	 */
	public static boolean isSerialNumberQualified(String strCode) {
		if (isMobileNumber(strCode)) {
			return false;
		}
		return match("^[\\d]{12}$", strCode);
	}

	/**
	 * 验证掌酷密码长度、是否为数字或字母或下划线
	 * 
	 * @param strPassw
	 * @return
	 */
	public static boolean isAcerLockConsumptionPassword(String strPassw) {
		if (strPassw.contains(">") || strPassw.contains("<")) {
			return false;
		}
		return match("^[0-9a-zA-Z_][0-9a-zA-Z_]{5,15}$", strPassw);
	}

	/**
	 * 验证身份证
	 * 
	 * @param strIdNumber
	 * @return
	 */
	public static boolean isIdNumber(String strIdNumber) {
		return match("^\\d{17}(\\d|X|x)$", strIdNumber);
	}

	/**
	 * 验证姓名
	 * 
	 * @param userName
	 * @return
	 */
	public static boolean isUserName(String userName) {

		return match("^[\\u4E00-\\u9FA5]{2,6}$", userName);
	}

	/**
	 * 验证邮箱
	 * 
	 * @param email
	 * @return
	 */
	public static boolean isEmail(String email) {
		return match("^([.a-zA-Z0-9_-])+@([a-zA-Z0-9_-])+((\\.[a-zA-Z0-9_-]{2,3}){1,2})$", email);
	}

	/**
	 * 正则完整匹配
	 * 
	 * @param strInput
	 * @param strMatchString
	 * @return
	 */
	private static boolean match(String strMatchString, String strInput) {
		return Pattern.compile(strMatchString).matcher(strInput).matches();
	}

	/**
	 * 验证银行卡合法性
	 * 
	 * @param strBankCard
	 * @return
	 */
	public static boolean isBankCard(String strBankCard) {
		return match("^[a-zA-Z]{5}[0-9]{15}$", strBankCard);
	}

	/**
	 * 是否有效的Json
	 * 
	 * @return
	 */
	public static boolean isJson(String strValue) {
		try {
			new JsonParser().parse(strValue);
			return true;
		} catch (JsonParseException e) {
			LOGGER.info(e);
			LogUtil.e("解析到非Json数据 " + e);
			return false;
		}
	}

	/**
	 * 验证游戏密码是长度和合法性是否正确
	 * 
	 * @param strPassw
	 * @return
	 */
	public static boolean isGamePasswordLength(String strPassw) {
		if (strPassw.contains(">") || strPassw.contains("<")) {
			return false;
		}
		return match("^[\\x21-\\x3b\\x3d\\x3f-\\x7e]{6,16}$", strPassw);
	}

	public static Set<String> getImgStr(String htmlStr) {

		Set<String> pics = new HashSet<>();

		// 1、取出html样式的string中的所有<img>标签
		Matcher m_html = Pattern.compile("<img.*src\\s*=\\s*(.*?)[^>]*?>", Pattern.CASE_INSENSITIVE).matcher(htmlStr);
		while (m_html.find()) {
			String imgTag = m_html.group();// <img.*src\s*=\s*(.*?)[^>]*?>标签
			// 2、取出IMG标签中的SRC属性
			Matcher m_src = Pattern.compile("src\\s*=\\s*\"?(.*?)(\"|>|\\s+)").matcher(imgTag);
			while (m_src.find()) {
				pics.add(m_src.group(1)); // src=(.*?) 所需要的图片链接地址
			}
		}
		return pics;
	}

	/**
	 * 判断是否包含emoji表情
	 *
	 * @param editText
	 * @return
	 */
	public static boolean findEmoji(String editText) {
		Pattern emoji = Pattern.compile("[^\\u0000-\\uFFFF]");
		Matcher emojiMatcher = emoji.matcher(editText);
		return emojiMatcher.find();
	}

	public static boolean isEmoji(String input) {
		Pattern emoji = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]",
				Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
		Matcher emojiMatcher = emoji.matcher(input);
		return emojiMatcher.find();
	}
}
