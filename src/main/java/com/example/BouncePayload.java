package com.example;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * Empty request sent from client to server to ask for a bounce. The unit codec writes no bytes and
 * decodes every packet to the same instance.
 */
public record BouncePayload() implements CustomPacketPayload {
   public static final Type<BouncePayload> TYPE = new Type<>(Identifier.parse("uniqueenchants:bounce_back"));
   public static final StreamCodec<RegistryFriendlyByteBuf, BouncePayload> CODEC = StreamCodec.unit(new BouncePayload());

   public Type<BouncePayload> type() {
      return TYPE;
   }
}
