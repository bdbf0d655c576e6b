/*
 * Contract for a node of a singly linked chain: a mutable successor plus one suspending handle
 * call.
 */
package popup

import androidx.fragment.app.FragmentActivity

interface PopupHandler {
    // 下一个处理器（单向链表）
    var nextHandler: PopupHandler?

    /**
     * 处理当前节点及后续链表逻辑
     * @return 处理结果
     */
    suspend fun handlePopup(context: FragmentActivity): Boolean
}
