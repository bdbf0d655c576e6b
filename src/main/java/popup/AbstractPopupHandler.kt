/*
 * Runs one link of a chain of popup handlers: handlePopup calls the subclass's onHandle first. A
 * false result stops the chain. A true result with no successor also ends it. A true result with a
 * successor passes the same activity on after a pause.
 */
package popup

import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import com.quanotra.photoeditor.base.BaseBindingDialog2
import kotlinx.coroutines.delay

/**
 * 抽象弹窗处理器基类
 * 以单向链表串联各处理器
 */
abstract class AbstractPopupHandler<V : ViewBinding> : BaseBindingDialog2<V>(), PopupHandler {
    // 下一个处理器（单向链表）
    override var nextHandler: PopupHandler? = null

    /**
     * 执行链处理逻辑
     * @return 当前处理器未处理时为 false，否则为下一个处理器的结果（没有下一个时为 true）
     */
    override suspend fun handlePopup(context: FragmentActivity): Boolean {
        val handled = onHandle(context)
        if (!handled || nextHandler == null) {
            return handled
        }
        // The 200 ms delay suspends only this coroutine, so the next handler starts after a short
        // pause rather than at once.
        delay(200)
        return nextHandler!!.handlePopup(context)
    }

    // -------- 抽象方法定义 --------

    /**
     * 具体处理器的处理逻辑
     * @return 是否处理成功
     */
    abstract suspend fun onHandle(context: FragmentActivity): Boolean
}
