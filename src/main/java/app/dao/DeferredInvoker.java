package app.dao;

import androidx.lifecycle.T_2;
import androidx.lifecycle.e0_2;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.internal.NavControllerImpl;
import androidx.navigation.internal.NavDestinationImpl;

import kotlin.Unit;
import app.callbacks.ActionFunction;
import app.descriptors.BuiltDescriptor;
import app.descriptors.ObjectKind;
import app.descriptors.PolymorphicKinds;
import app.descriptors.PolymorphicSerializer;
import app.descriptors.SerialAnnotation;
import app.history.ViewModelProvider;
import kotlin.reflect.KClass;
import androidx.room.RoomSQLiteQuery;
import app.savedstate.LifecycleObserver;
import app.savedstate.LifecycleOwner;
import app.serial.SerializersHelper;
import app.serializers.ContextProvider;
import app.serialinternal.ActionClickListener;
import app.serialinternal.Encoder;
import app.serialinternal.SerialUtils;

import com.example.simplecalculate.ui.history.database.FavoriteHistoryDataBase_Impl;
import com.veldevio.pythoncal.run.database.LocationUiDatabase_Impl;

import java.util.ArrayList;
import java.util.TreeMap;

import kotlin.jvm.functions.Function0;

public final class DeferredInvoker implements Function0 {
   public final int kind;
   public final Object target;

   public DeferredInvoker(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final Object invoke() {
      Object target = this.target;
      switch (this.kind) {
         case 0: {
            LazyTaskProvider provider = (LazyTaskProvider) target;
            provider.getClass();
            TreeMap pool = RoomSQLiteQuery.queryPool;
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM ui_data WHERE history_flag=1 ORDER BY update_time DESC", 0);
            String[] tables = new String[]{"ui_data"};
            return new RoomPagingSource(query, (LocationUiDatabase_Impl) provider.source, tables, 0);
         }
         case 1: {
            ViewModelProvider provider = (ViewModelProvider) target;
            provider.getClass();
            TreeMap pool = RoomSQLiteQuery.queryPool;
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM favorite_history_data ORDER BY id DESC", 0);
            String[] tables = new String[]{"favorite_history_data"};
            return new RoomPagingSource(query, (FavoriteHistoryDataBase_Impl) provider.database, tables, 3);
         }
         case 2:
            return T_2.e((e0_2) target);
         case 3:
            return NavBackStackEntry.a((NavBackStackEntry) target);
         case 4:
            return NavHostFragment.e((NavHostFragment) target);
         case 5:
            return NavControllerImpl.f((Function0) target);
         case 6:
            return NavDestinationImpl.b((String) target);
         case 7: {
            PolymorphicKinds kind = PolymorphicKinds.DEFAULT;
            SerialAnnotation[] annotations = new SerialAnnotation[0];
            ContextProvider provider = (ContextProvider) target;
            BuiltDescriptor descriptor = SerializersHelper.build("kotlinx.serialization.Polymorphic",
               kind,
               annotations,
               new ActionFunction(9, provider));
            KClass context = provider.context;
            return new PolymorphicSerializer(descriptor, context);
         }
         case 8:
            return ((ActionClickListener) ((ArrayList) target).get(0)).create();
         case 9: {
            BuiltDescriptor descriptor = (BuiltDescriptor) target;
            return SerialUtils.findSerializer(descriptor, descriptor.elements);
         }
         case 10: {
            LifecycleOwner owner = (LifecycleOwner) target;
            owner.getLifecycle().a(new LifecycleObserver(owner));
            return Unit.INSTANCE;
         }
         default: {
            ObjectKind kind = ObjectKind.OBJECT;
            SerialAnnotation[] annotations = new SerialAnnotation[0];
            Encoder encoder = (Encoder) target;
            return SerializersHelper.build("kotlin.Unit", kind, annotations, new ActionFunction(11, encoder));
         }
      }
   }
}
