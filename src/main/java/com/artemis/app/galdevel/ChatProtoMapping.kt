/*
 * Maps chat messages to and from the wire form. Decoding drops the author from the recipients,
 * removes duplicates and sorts them: [5, 3, 5, 7] from author 7 becomes [3, 5].
 */
package com.artemis.app.galdevel

import com.artemis.proto.ArtemisChat
import com.artemis.shared.model.ChatMessage

fun ChatMessage.toProto(): ArtemisChat = ArtemisChat(
    author_id = authorId,
    seq = seq,
    sender = sender,
    recipients = recipients,
    text = text,
    timestamp = timestamp,
    mission_id = missionId,
)

fun ArtemisChat.toMessage(): ChatMessage = ChatMessage(
    authorId = author_id,
    seq = seq,
    sender = sender,
    recipients = recipients.filterNot { it == author_id }.distinct().sorted(),
    text = text,
    timestamp = timestamp,
    missionId = mission_id,
)
