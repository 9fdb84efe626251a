/*
 * Declares an empty class that holds no state and defines no behaviour.
 */
package cn.mividor.phonekey.business.login;

public class CountDownWidget {
}
