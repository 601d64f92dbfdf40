package network.codec.type;

import org.apache.mina.core.session.IoSession;

import zycj.ktc.network.codec.CodecException;
import zycj.ktc.network.codec.ContentBuffer;
import zycj.ktc.network.codec.config.MessageTarget;

/** <b>类型处理器</b><br>
 */
public interface TypeHandler<T> {

    /** 
     * <b>获得类型的固定长度</b><br>
     * @return 类型的固定长度，小于等于0表示不定长
     */
    int fixedLength();
    
    /**
     * <b>类型解码</b><br>
     * @param session 当前会话
     * @param content 内容buffer
     * @param target 坐标
     * @return 解码后的对象
     * @throws CodecException 解码异常
     */
    T decode(IoSession session, ContentBuffer content, MessageTarget target) throws CodecException;

    /**
     * <b>类型编码</b><br>
     * @param session 当前会话
     * @param object 对象
     * @param target 坐标
     * @return 编码后的内容缓冲
     * @throws CodecException 
     */
    ContentBuffer encode(IoSession session, T object, MessageTarget target) throws CodecException;

}
