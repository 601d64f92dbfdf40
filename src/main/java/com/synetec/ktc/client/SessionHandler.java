/*
 * Receives MINA session events for SimpleClient's connector and routes each decoded reply to the
 * listener of the request it answers. Requests are looked up in pendingMessages by key, and a
 * reply, a decode error and a timeout each remove that entry before reporting, so whichever runs
 * first reports and the others find nothing. A session is closed after its reply or error, which
 * fits the one connection per request opened in SendTask.
 */
package com.synetec.ktc.client;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.synetec.ktc.MainApplication;
import com.synetec.ktc.activity.start.LoginActivity;
import com.synetec.zycjcommon.log.Logger2;

import org.apache.mina.core.service.IoHandler;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;

import zycj.ktc.network.ClientListener;
import zycj.ktc.network.DataMessage;
import zycj.ktc.network.MessageOptions;

/**
 * <p>处理IoSession事件，将响应分发给对应请求的客户端监听器。</p>
 */
final class SessionHandler implements IoHandler {

    final SimpleClient client;

    SessionHandler(SimpleClient client) {
        this.client = client;
    }

    @Override
    public void exceptionCaught(IoSession session, Throwable throwable) {
        Logger2.error(SimpleClient.TAG, "Caught exception:" + throwable);
        Logger2.error(SimpleClient.TAG, "Caught exception, session:" + session);
        // The key set by SendTask ties the session to its request. A session without the key is
        // only closed.
        String key = (String) session.getAttribute("LOCAL_MSG_KEY");
        if (key != null) {
            MessageOptions op = client.pendingMessages.remove(key);
            if (op != null && op.getClientListener() != null) {
                // Failures raised in the session, such as a decoding error, reach the caller as a
                // data parsing error through ResponseCallback.onError, which also cancels the
                // timer.
                op.getClientListener().onError(op,
                        new Exception("接口数据解析错误！"));
            }
        }

        Logger2.error(SimpleClient.TAG, "1===disconnect>>SSSSSSSSSSSSSSSSS");
        if (session != null) {
            Logger2.error(SimpleClient.TAG, "2===disconnect>>SSSSSSSSSSSSSSSSS");
            session.close(true);
        }
    }

    @Override
    public void inputClosed(IoSession session) {
        // When the server closes its side, the session is ended at once.
        session.close(true);
    }

    @Override
    public void messageReceived(IoSession session, Object message) {
        if(Looper.myLooper() != Looper.getMainLooper()){//获取消息循环对象
            Logger2.error(SimpleClient.TAG, "messageReceived>>zi子线程");
        }else{
            Logger2.error(SimpleClient.TAG, "messageReceived>>主线程");
        }
        try{
            if (message instanceof DataMessage) {
                final DataMessage data = (DataMessage) message;
                // A type 102 reply drops every pending request without calling their listeners, so
                // their timers later find nothing. It then opens LoginActivity over the top
                // activity with request code 1.
                if (102 == data.getType()) {
                    client.pendingMessages.clear();
                    if (MainApplication.getInstance().getTopActivity() != null) {
                        Logger2.error("会话超时", "" + MainApplication.getInstance().getTopActivity().toString());
                        Activity activity = MainApplication.getInstance().getTopActivity();
                        Intent intent = new Intent(activity, LoginActivity.class);
                        activity.startActivityForResult(intent, 1);
                    }
                    return ;
                }
                // The reply is matched to its request by getIdType and removes the entry, so a
                // TimeoutTask that could not be cancelled yet finds nothing and stays silent.
                MessageOptions options = client.pendingMessages.remove(data.getIdType());
                ClientListener listener = options != null ? options.getClientListener() : null;
                if (listener != null) {
                    listener.onReceive(data);
                }
            } else {
                // Objects that the codec did not turn into a DataMessage are only logged.
                Logger2.error(SimpleClient.TAG, "Unknown message:{}"
                        + message);
            }
        }finally{
            // Closing in finally ends the connection after one message, whichever branch ran or
            // threw.
            Logger2.error(SimpleClient.TAG, "1===disconnect>>SSSSSSSSSSSSSSSSS");
            if (session != null) {
                Logger2.error(SimpleClient.TAG, "2===disconnect>>SSSSSSSSSSSSSSSSS");
                session.close(true);
            }
        }
    }

    @Override
    public void messageSent(IoSession session, Object message) {
        //do nothing
    }

    @Override
    public void sessionClosed(IoSession session) {
        Logger2.info(SimpleClient.TAG, "Session closed:{}" + session);
    }

    @Override
    public void sessionCreated(IoSession session) {
        Logger2.info(SimpleClient.TAG, "Session created:{}" + session);
    }

    @Override
    public void sessionIdle(IoSession session, IdleStatus status) {
        Logger2.info(SimpleClient.TAG, "Session idle:{} status:{}" + session
                + status);
    }

    @Override
    public void sessionOpened(IoSession session) {
        Logger2.info(SimpleClient.TAG, "Session opened:{}" + session);
    }
}
