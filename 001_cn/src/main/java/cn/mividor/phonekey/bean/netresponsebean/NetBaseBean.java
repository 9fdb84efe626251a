/*
 * Generic response envelope that the list and detail beans extend, fixing the type of data through
 * T; for example, ServerListBean binds T to a list of ServerBean.
 */
package cn.mividor.phonekey.bean.netresponsebean;

/**
 * 服务器返回数据的公共部分：status/message/data，以及旧接口的 error/error_message/is_success
 */
public class NetBaseBean<T> {
    public String error_message;
    public String error;
    /**
     * is_success and isSuccess are separate fields. isSuccess() and setSuccess touch only
     * isSuccess, so a legacy is_success value can be read only through the public field.
     */
    public boolean is_success;
    public boolean isSuccess;
    private String status;
    private String message;
    private T data;

    public String getErrorMessage() {
        return error_message;
    }

    public void setErrorMessage(String errorMessage) {
        this.error_message = errorMessage;
    }

    /**
     * Returns the same error_message field as getErrorMessage, under a second name.
     */
    public String getError_message() {
        return error_message;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        this.isSuccess = success;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
