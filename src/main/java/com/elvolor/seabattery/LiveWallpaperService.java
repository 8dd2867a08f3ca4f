/*
 * Draws an underwater live wallpaper whose water level follows the battery charge. The service
 * builds the scene in this order: onCreateEngineOptions fixes a virtual resolution and camera,
 * onCreateResources loads settings, textures and two shaders, onCreateScene registers a per-frame
 * update handler, and onPopulateScene creates the entities through LoadResources. The update
 * handler polls the battery, rescales the water sprites and rebuilds textures and entities when
 * settings read from App change. When the water shader flag is on, the engine draws each frame
 * into a render texture and then draws that texture to the screen through a ripple shader started
 * by touch. Launcher page offsets pan the camera across the water sprite's width.
 */
package com.elvolor.seabattery;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.opengl.GLES20;
import android.os.BatteryManager;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.WindowManager;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.engine.LimitedFPSEngine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.SmoothCamera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.util.FPSLogger;
import org.andengine.extension.ui.livewallpaper.BaseLiveWallpaperService;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.source.EmptyBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.bitmap.source.decorator.BaseBitmapTextureAtlasSourceDecorator;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;
import org.andengine.opengl.texture.render.RenderTexture;
import org.andengine.opengl.util.GLState;
import org.andengine.ui.IGameInterface;
import org.andengine.util.adt.color.Color;
import org.andengine.utils.MScene;
import org.andengine.utils.ShaderScrRipple;
import org.andengine.utils.ShaderWaterLine;
import org.andengine.utils.SpriteCloud;
import org.andengine.utils.SpriteDither;
import org.andengine.utils.SpriteFish;
import org.andengine.utils.Utils;

/**
 * Keeps every piece of scene state in fields that the engine callbacks, the touch handler and the
 * update handler share, so any entity may be rebuilt while the others keep reading the field.
 */
public class LiveWallpaperService extends BaseLiveWallpaperService  {
	
	/**
	 * Battery charge in percent as returned by getBatteryLevel, with 50 as its fallback. It is
	 * refreshed in LoadResources, on resume, and by the update handler once more than 5
	 * accumulated seconds have passed.
	 */
	int batLevel;
	
	private MScene mScene;
	private SmoothCamera mCamera;
	
	///////////////////////////////
	// Touch - Swipe Home Screen //
	///////////////////////////////
	long lastTouch = 0;
	/**
	 * Both values are derived from the launcher's page offsets in onOffsetsChanged and are used
	 * only to choose the camera's horizontal centre.
	 */
	int homeScreensCount = 0;
	int currentScreen = 0;
	
	
	///////////////////////////////
	/////// Resources /////////////
	///////////////////////////////
	
	Text textTime;
	Font font;
	
	ITextureRegion regionWater;
	/**
	 * The sea-bottom sprite is the reference for most other entities: it sets the camera's
	 * horizontal bounds and the sky width, and it is passed to the fish, bubble, light and
	 * water-line entities.
	 */
	SpriteDither spriteWater;
	
	ITextureRegion regionRock;
	Sprite spriteRock;	
	
	ITextureRegion regionLight;
	SpriteLight spriteLight;
	
	ITextureRegion regionSky;
	SpriteDither spriteSky;
	
	ITextureRegion regionWaterTop;
	SpriteDither spriteWaterTop;
	
	ITextureRegion regionBubble;
	ParticleBubble particleBubble;
	
	TextBatteryPercentage textPercentage;
	
	ITextureRegion regionAlgae0;
	SpriteDither spriteAlgae0; 
	
	ITextureRegion regionAlgae1;
	SpriteDither spriteAlgae1;
	
	ITextureRegion regionAlgae2;
	SpriteDither spriteAlgae2;
	
	ITextureRegion regionAlgae3;
	SpriteDither spriteAlgae3;
	
	ITextureRegion regionStone0;
	SpriteDither spriteStone0;
	
	ITextureRegion regionStone1;
	SpriteDither spriteStone1;
	
	ITextureRegion regionStone2;
	SpriteDither spriteStone2;
	
	ITextureRegion regionStone3;
	SpriteDither spriteStone3;	
		
	
	///////////////////////////////////////
	// LIVE WALLPAPER PARAMETERS /////////
	///////////////////////////////////////
	boolean prfRock, prfAlgae0, prfAlgae1, prfAlgae2, prfAlgae3;
	
	
	///////////////////////////////
	// WATER LINE AND TOP ////////
	///////////////////////////////
	ITextureRegion regionWaterLine;
	SpriteWaterLine spriteWaterLine;
	
	
	///////////////////////////////
	/////// Fishes  ///////////////
	///////////////////////////////
	int prfCount;
	/**
	 * Vertex buffer for drawBitmapMesh, reused for every frame of every fish. A 3x1 mesh needs
	 * (3+1)*(1+1) = 8 vertices, so loadFish writes and reads only the first 16 of these floats.
	 */
	float[] meshArray = new float[20];
	final int FREESPACE = 1;
	/**
	 * Number of animation frames stacked vertically in each fish atlas; the atlas height is
	 * FISHHEIGHT*FRAMECOUNT.
	 */
	final int FRAMECOUNT = 5;
	/**
	 * Stays 0 until AtlasesLoad sets 175x102 just before loadFish runs, and loadFish sizes both
	 * the atlas and the mesh from these values.
	 */
	int FISHHEIGHT = 0;
	int FISHWIDTH = 0;
	/**
	 * One Paint with anti-aliasing and dithering turned on in AtlasesLoad, shared by all mesh
	 * draws.
	 */
	final Paint paint = new Paint();
	final int FISHCOUNT = 5;
	IBitmapTextureAtlasSource[] baseTextureSource = new IBitmapTextureAtlasSource[FISHCOUNT];
	ITiledTextureRegion[] regionsFishes = new ITiledTextureRegion[FISHCOUNT];
	IBitmapTextureAtlasSource[] decoratedTextureAtlasSource = new IBitmapTextureAtlasSource[FISHCOUNT];
	BitmapTextureAtlas[] fishAtlases = new BitmapTextureAtlas[FISHCOUNT];
	/**
	 * One atlas per image. AtlasesLoad fills 7 fixed slots, 3 cloud slots and 2 slots per enabled
	 * seaweed, so at most 18 of the 20 are used.
	 */
	BitmapTextureAtlas[] atlases = new BitmapTextureAtlas[20];
	/**
	 * Stays null while the fish count setting is 0; the touch loop checks for that.
	 */
	SpriteFish[] spritesFishes = null;
	
	
	///////////////////////////////
	// Variables  Working Time  ///
	///////////////////////////////
	float notUpdateTime = 0; 
	///////////////////////////////
	
	
	///////////////////////////////
	// Clouds
	///////////////////////////////
	ITextureRegion[] regionsClouds = new ITextureRegion[3];
	/**
	 * Six cloud sprites share the three cloud regions, so each region is drawn twice.
	 */
	SpriteCloud[] spriteClouds = new SpriteCloud[6];
	
	
	///////////////////////////////
	// Screen Width Height
	///////////////////////////////
	float WIDTH = 1024;
	/**
	 * Physical pixel size: first read from the display metrics, then replaced by the GL surface
	 * size in onSurfaceChanged.
	 */
	int realScreenWidth = 0;
	int realScreenHeight = 0;	
	/**
	 * Virtual scene size: the longer side is fixed at WIDTH (1024) and the shorter one follows the
	 * screen's aspect ratio.
	 */
	float newScreenWidth = 0;
	float newScreenHeight = 0;
	

	
	///////////////////////////////
	// Surface View Touch
	///////////////////////////////
	float mTouchX = 0;
	float mTouchY = 0;
	
	float time = 0;
	
	
	////////////////////////////////
	// - Effect - Ripple Effect - //
	////////////////////////////////
	private float mDropCenterX = -1;
	/**
	 * Ripple centre in virtual screen coordinates. It stays at -1 until the first touch that
	 * starts a ripple.
	 */
	private float mDropCenterY = -1;
	/**
	 * The ripple countdown starts at 2000 and drops by 25 for each drawn frame, so one ripple
	 * lasts 80 frames, about 1.3 s at 60 fps.
	 */
	private int mWaveLength = 2000;
	private int mCurrentWaveLength = 0;		
	/**
	 * Offscreen target that the whole scene is drawn into when the water shader is enabled. It is
	 * created lazily and thrown away when the surface size changes.
	 */
	public RenderTexture mRenderTexture = null;
	public UncoloredSprite mRenderTextureSprite = null;
	/**
	 * Local copy of the shader setting, read by the engine on every frame. The update handler
	 * syncs it with App, so the draw path can switch while the wallpaper runs.
	 */
	boolean prfWaterShader;
	
	
	@Override
	public LimitedFPSEngine onCreateEngine(EngineOptions pEngineOptions) {
		
		// The setting is copied before the engine exists, so the very first frame already takes
		// the right draw path.
		prfWaterShader = App.prfWaterShader;
		
		// The engine runs at most 60 updates per second.
		return getNewEngine(pEngineOptions);
	}
	
	LimitedFPSEngine getNewEngine(EngineOptions pEngineOptions){
		return new LimitedFPSEngine(pEngineOptions, 60) {
			// A per-engine flag that makes initRenderTextures run on the first frame that uses the
			// shader path and not again from here.
			private boolean mRenderTextureInitialized;
			
	        @Override
	        @SuppressLint("WrongCall")
			public void onDrawFrame(GLState pGLState) throws InterruptedException {
	        	
	        	if (prfWaterShader == false){
					super.onDrawFrame(pGLState);
				}else{					
		            // The render texture is created inside the draw call, where a valid GLState is
		            // available.
		            if (!this.mRenderTextureInitialized) {
		                initRenderTextures(pGLState);
		                this.mRenderTextureInitialized = true;
		            }
		
		            // These are the surface dimensions that onSurfaceChanged passes to the camera.
		            // They define the orthographic projection used to draw the texture onto the
		            // screen.
		            int width = this.mCamera.getSurfaceWidth();
		            int height = this.mCamera.getSurfaceHeight();
		
		
		            // Between begin and end the normal scene draw goes into the render texture,
		            // not onto the screen.
		            if (mRenderTexture != null)
		                mRenderTexture.begin(pGLState);
		            super.onDrawFrame(pGLState);
		            if (mRenderTexture != null)
		                mRenderTexture.end(pGLState);
		
		            // The projection matrix is pushed and popped around the sprite draw, so the
		            // engine's own projection is unchanged for the next frame.
		            pGLState.pushProjectionGLMatrix();
		
		            // this actually will flip Y as we're drawing to texture 
		            pGLState.orthoProjectionGLMatrixf(0, width, 0, height, -1, 1);
		
		            // This is the only draw that reaches the screen on the shader path. The ripple
		            // shader samples the scene texture here.
		            if (mRenderTextureSprite != null) {
		                mRenderTextureSprite.onDraw(pGLState, this.mCamera);
		            }
		
		            pGLState.popProjectionGLMatrix();
				}
	        }
		};		
	}
	
	/**
	 * Creates the render texture at the current surface size if none exists, then re-initialises
	 * it on every call so its GL resources match pGLState. The full-screen sprite is created once
	 * and centred at half the pixel size, which matches the 0..width and 0..height projection used
	 * in onDrawFrame.
	 */
	void initRenderTextures(final GLState pGLState) {
        int width = mCamera.getSurfaceWidth();
        int height = mCamera.getSurfaceHeight();
        if (mRenderTexture == null) {
			mRenderTexture = new RenderTexture(getTextureManager(), width, height);
		}

        mRenderTexture.init(pGLState);

        if (mRenderTextureSprite == null) {
            ITextureRegion renderTextureTextureRegion = TextureRegionFactory.extractFromTexture(mRenderTexture);
            mRenderTextureSprite = new UncoloredSprite(realScreenWidth/2, realScreenHeight/2, renderTextureTextureRegion, getVertexBufferObjectManager()) {
                @Override
                protected void preDraw(GLState pGLState, Camera pCamera) {
                	// The shader program is set on every draw, before super.preDraw binds it. The
                	// uniform calls below then write to that bound program.
                	setShaderProgram(ShaderScrRipple.getInstance());                 
                    super.preDraw(pGLState, pCamera);
                    
                    // Counts down by 25 per draw and clamps to 0. Touch starts a new ripple only
                    // when the count is 0, so overlapping taps do not restart one that is still
                    // running.
                    if (mCurrentWaveLength > 25) {
                        mCurrentWaveLength -= 25 ;
                    } else {
                        mCurrentWaveLength = 0;
                    }                 
                    
                    // Both values fall linearly to 0 as the countdown runs. For example, at 1000
                    // the time is -1.0 and aliveTimer is 1000/2000 = 0.5.
                    float time = -0.001f * mCurrentWaveLength;
                    float aliveTimer = (float) mCurrentWaveLength / (float) mWaveLength; 
                    
                    // One vec4 carries the pixel resolution in xy and the drop centre in zw.
                    GLES20.glUniform4f(ShaderScrRipple.sUniformResolution, realScreenWidth, realScreenHeight, mDropCenterX, mDropCenterY);
                    GLES20.glUniform2f(ShaderScrRipple.sUniformTime, time, aliveTimer);
                    
                }
               
            };
        }
    }
	
	
	
	/////////////////////////////////////////////////
	/////////////////////////////////////////////////
	// Touch Screen /////////////////////////////////
	/////////////////////////////////////////////////
	///////////////////////////////////////////////// 
	
	@Override
	public void _onTouch(MotionEvent event) {
		
		// Turns pixel coordinates into virtual coordinates with Y flipped upward. For example, on
		// a 1080x1920 screen (576x1024 virtual) a touch at (540, 480) becomes x = 540*576/1080 =
		// 288 and y = 1024 - 480*1024/1920 = 768.
		if (event != null){
			
			///////////////////////////////
			//// calculate touch point ////
			///////////////////////////////
			
			mTouchX = event.getX() * newScreenWidth / realScreenWidth;
			mTouchY = newScreenHeight-(event.getY() * newScreenHeight / realScreenHeight);
			
			// Left edge of the camera view in world coordinates. Adding it turns the screen X into
			// a world X, so fish receive touches correctly while the camera is panned.
			float x = mCamera.getCenterX()- newScreenWidth/2;
			
			///////////////////////////////
			//// send touch to fishes ////
			///////////////////////////////
			
			if (spritesFishes != null){
				for (int i = 0; i < spritesFishes.length; i++) {						
					if (spritesFishes[i] != null){
						spritesFishes[i]._touch(mTouchX + x, mTouchY);
					}				
				}
			}			
			
			
			///////////////////////////////
			//// Ripple Action   /////////
			//// down: begin effect ////
			///////////////////////////////
			
			
			if (event.getAction() == MotionEvent.ACTION_DOWN){
				
				// The drop centre stays in screen-space virtual coordinates, not world
				// coordinates, because the ripple is applied to the screen image held in the
				// render texture.
				if (mCurrentWaveLength == 0) {
					mCurrentWaveLength = this.mWaveLength; 
					mDropCenterX = mTouchX; 
					mDropCenterY = mTouchY;					
				}
				
				// A second tap counts as a double tap when the gap is 2 to 299 ms and the setting
				// allows it. lastTouch is updated only when no settings screen is opened, so a
				// third quick tap is measured from the first tap.
				long curTime = System.currentTimeMillis();
				
				// double tap opens the settings
				if ((curTime-lastTouch > 1)&&(curTime-lastTouch < 300)&&(App.prfDoubleTap == true)){
					Intent it = new Intent(Intent.ACTION_MAIN);
					it.setClass(getApplicationContext(), Prefs.class);
					// A service context can start an activity only with FLAG_ACTIVITY_NEW_TASK.
					it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					getApplicationContext().startActivity(it);
				}else{			
					lastTouch = curTime;
				}			
				
				
			}else if (event.getAction() == MotionEvent.ACTION_MOVE) {
				
				mTouchX  = event.getX();
				mTouchY = event.getY();
				
			}
			
			// The base service still receives every event after the fish and the ripple have
			// handled it.
			super._onTouch(event);
		}		
	
	}
	
	///////////////////////
	///END Touch Screen ///
	///////////////////////
	
	
	
	//////////////////////////////
	/// Screen Width Height //////
	//////////////////////////////
	
	void getScreenWidthHeight(){	
		// Gives an initial pixel size before any GL surface exists. onSurfaceChanged later
		// replaces it with the real surface size.
		DisplayMetrics displaymetrics = new DisplayMetrics();
		WindowManager wm = (WindowManager)getSystemService(LiveWallpaperService.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(displaymetrics);
		realScreenWidth = displaymetrics.widthPixels;
		realScreenHeight= displaymetrics.heightPixels;
	}
	
	///////////////////////////////
	/// Scene Start  //////////////
	///////////////////////////////
	
	void LoadResources(boolean freeRes){
		
		// Builds every scene entity from regions that AtlasesLoad must already have loaded. With
		// freeRes it first clears the entities already in the scene. spriteWater is created first
		// because the camera bounds, the sky, the fish, the bubbles, the light and the seaweed
		// positions all derive from it.
		if (freeRes == true){
			mScene._freeEntities();
		}
		


		///////////////////////////////
		///////////////////////////////
		// Water       ///////////////
		///////////////////////////////
		///////////////////////////////		
		
		//********************* Sea Bottom ************ 
				
		float waterHeight = newScreenHeight*0.9f;
		// The width is derived from the region's proportions for a water height of 90% of the
		// scene. It is then widened to at least 110% of the virtual width (633.6 for 576), which
		// leaves room for the camera to pan.
		float waterWidth = Utils.proportionalF(regionWater.getHeight(),waterHeight,regionWater.getWidth());
		
		if (waterWidth < newScreenWidth*1.1f ){
			waterWidth = newScreenWidth*1.1f;
		}
		
		spriteWater = new SpriteDither(newScreenWidth*0.5f,0.5f*waterHeight, waterWidth, waterHeight, regionWater, this.getVertexBufferObjectManager());		
		spriteWater.setZIndex(10);
		mScene.attachChild(spriteWater);		
		
		// The horizontal extent of the sea bottom. It becomes the camera bounds and is used to
		// place the seaweed at 20, 40, 60 and 80 percent across.
		float minx = spriteWater.getX()-spriteWater.getWidth()*0.5f;
		float maxx = spriteWater.getX()+spriteWater.getWidth()*0.5f;		
		
		mCamera.setBoundsEnabled(true);
		// The minimum and maximum Y are equal, so the camera can move only horizontally.
		mCamera.setBounds(minx, newScreenHeight/2, maxx, newScreenHeight/2f);

        
		spriteWaterTop = new SpriteDither(newScreenWidth*0.5f,0.5f*waterHeight, waterWidth, waterHeight, regionWaterTop, this.getVertexBufferObjectManager());
		spriteWaterTop.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);		
		spriteWaterTop.setAlpha(0.39f);
		spriteWaterTop.setZIndex(33);
		mScene.attachChild(spriteWaterTop);
				
		//////////////////
		// Rocks //////////
		//////////////////
		float spriteSize = newScreenHeight*0.5f;
		// The rock is always created and only its visibility follows the setting, which lets the
		// update handler toggle it without a rebuild.
		spriteRock = new Sprite(newScreenWidth*0.5f,newScreenHeight*0.39f, spriteSize, spriteSize, regionRock, this.getVertexBufferObjectManager());		
		spriteRock.setZIndex(11);
		mScene.attachChild(spriteRock);
		prfRock = App.prfRock;
		spriteRock.setVisible(prfRock);
		
		
		/////////////////		
		// BATTERY
		/////////////////		
		
		batLevel = getBatteryLevel();
	    // Clamped to at least 0.3 here. The update handler applies its own floor of 0.2 from the
	    // next frame on.
	    float batLevelF= batLevel/100.f;
	    
	    if (batLevelF < 0.3f) {
	    	batLevelF = 0.3f;
		}
	    
		if (spriteWater != null){
		    spriteWater.setScaleY(batLevelF);
			// Moving the centre to half the scaled height keeps the bottom edge at y = 0. For
			// example, with height 921.6 and scale 0.5 the centre goes to 230.4, so the water
			// grows upward from the floor.
			spriteWater.setPosition(spriteWater.getX(), spriteWater.getHeight()*0.5f*spriteWater.getScaleY());
		}
		
		if (spriteWaterTop != null){
		    spriteWaterTop.setScaleY(batLevelF);
			// Copies the sea bottom's position, so the translucent top layer covers the same
			// scaled area.
			spriteWaterTop.setPosition(spriteWater);
		}
		

		//**************** Sky **************
		
		////////////////////////////////////
		// Sky ///////////////////////////
		////////////////////////////////////
		
		spriteSize = newScreenHeight*0.85f;
		// Centred half its height below the top, so its top edge lines up with the top of the
		// scene. It is as wide as the water so panning never shows an edge.
		spriteSky = new SpriteDither(newScreenWidth*0.5f,newScreenHeight - 0.5f*spriteSize, spriteWater.getWidth(), spriteSize, regionSky, this.getVertexBufferObjectManager());
		spriteSky.setZIndex(1);
		mScene.attachChild(spriteSky);
		
		
		////////////////////////////////////
		// Water Line ////////////////////
		///////////////////////////////////
		
		spriteWaterLine = new SpriteWaterLine(spriteWater, spriteWater.getWidth(), regionWaterLine.getHeight(), regionWaterLine, this.getVertexBufferObjectManager());
		spriteWaterLine.setZIndex(35);
		mScene.attachChild(spriteWaterLine);
		
		
		prfCount = App.prfCount;
		
		// Fish cycle through the loaded regions. For example, a count of 7 uses regions 0, 1, 2,
		// 3, 4, 0, 1.
		if (prfCount > 0){
			spritesFishes = new SpriteFish[prfCount];
			
			int j = 0;
			for (int i = 0; i < spritesFishes.length; i++) {
				
				if (j >= regionsFishes.length) {
					j = 0;
				}
				
				spritesFishes[i] = new SpriteFish(spriteWater, regionsFishes[j], getVertexBufferObjectManager());
				spritesFishes[i].setZIndex(29);
				// Each fish gets a random scale from 0.2 to 0.7, so fish of the same region differ
				// in size.
				spritesFishes[i].setScale(Utils.RandomFromToF(0.2f, 0.7f));
				mScene.attachChild(spritesFishes[i]);
				
				j++;
			}
		}
		
		
		
		particleBubble = new ParticleBubble(spriteWater, newScreenWidth, newScreenHeight, regionBubble, this.getVertexBufferObjectManager());
		particleBubble.setZIndex(12);
		mScene.attachChild(particleBubble);
		
		textPercentage= new TextBatteryPercentage(newScreenWidth, newScreenHeight, font, getVertexBufferObjectManager()); 
		textPercentage.setZIndex(30);
		mScene.attachChild(textPercentage);
		
		
		// Regions are assigned 0, 1, 2, 0, 1, 2 across the six clouds.
		int j = 0;
		for (int i = 0; i < spriteClouds.length; i++) {
			if (j >= regionsClouds.length)
				j = 0;
			
			spriteClouds[i] = new SpriteCloud(0.35f, newScreenWidth, newScreenHeight, regionsClouds[j], this.getVertexBufferObjectManager()); 
			spriteClouds[i].setZIndex(2);
			mScene.attachChild(spriteClouds[i]);
			
			j++;
		}
		
		spriteLight = new SpriteLight(spriteWater, newScreenHeight, regionLight, this.getVertexBufferObjectManager());					
		spriteLight.setZIndex(33);
		mScene.attachChild(spriteLight);				
		
		float y = 0; 
		float startx;
		
		//////////////////
		// Seaweed 1
		//////////////////
		
		if (prfAlgae0){
			// Each seaweed is built only if its flag is set. AtlasesLoad set these flags in the
			// same pass that loaded the regions. The stone is centred half a seaweed height below
			// the seaweed's centre, which puts it at the plant's lower edge.
			startx = minx+(maxx - minx)*0.2f;
			y = newScreenHeight*0.35f;
			
			spriteAlgae0 = new SpriteDither(startx, y, regionAlgae0, this.getVertexBufferObjectManager());		
			spriteAlgae0.setZIndex(12);
			
			mScene.attachChild(spriteAlgae0);			
			
			spriteStone0 = new SpriteDither(startx, y-regionAlgae0.getHeight()*0.5f, regionStone0, this.getVertexBufferObjectManager());
			spriteStone0.setZIndex(13);
			mScene.attachChild(spriteStone0);
		}
		
		//////////////////
		// Seaweed 2
		///////////////////
		
		if (prfAlgae1){
			startx = minx+(maxx - minx)*0.4f;
			y = newScreenHeight*0.25f;
			
			spriteAlgae1 = new SpriteDither(startx, y, regionAlgae1, this.getVertexBufferObjectManager());
			spriteAlgae1.setZIndex(14);
			
			mScene.attachChild(spriteAlgae1);
			
			spriteStone1 = new SpriteDither(startx, y-regionAlgae1.getHeight()*0.5f, regionStone1, this.getVertexBufferObjectManager());
			spriteStone1.setZIndex(15);
			mScene.attachChild(spriteStone1);
		}		
		
		//////////////////
		// Seaweed 3
		///////////////////
		
		if (prfAlgae2){
			startx = minx+(maxx - minx)*0.6f;
			y = newScreenHeight*0.35f;
			
			spriteAlgae2 = new SpriteDither(startx, y, regionAlgae2, this.getVertexBufferObjectManager());
			spriteAlgae2.setZIndex(16);
			
			mScene.attachChild(spriteAlgae2);
			
			spriteStone2 = new SpriteDither(startx, y-regionAlgae2.getHeight()*0.5f, regionStone2, this.getVertexBufferObjectManager());
			spriteStone2.setZIndex(17);
			mScene.attachChild(spriteStone2);
		}
		
		//////////////////
		// Seaweed 4
		///////////////////
		
		if (prfAlgae3){
			startx = minx+(maxx - minx)*0.8f;
			y = newScreenHeight*0.2f;
			
			spriteAlgae3 = new SpriteDither(startx, y, regionAlgae3, this.getVertexBufferObjectManager());
			spriteAlgae3.setZIndex(18);			
			mScene.attachChild(spriteAlgae3);
			
			spriteStone3 = new SpriteDither(startx, y-regionAlgae3.getHeight()*0.5f, regionStone3, this.getVertexBufferObjectManager());
			spriteStone3.setZIndex(19);
			mScene.attachChild(spriteStone3);
		}
	
		
		mScene.sortChildren();
	}
	
	///////////////////////
	/// Scene End  ////////
	///////////////////////
	
	///////////////////////
	/// Atlases Start  ////
	///////////////////////	
	
	void AtlasesLoad(boolean freeResources){
		// Loads each image into its own atlas at (0,0), using curAtlas as a running slot counter.
		// With freeResources it first clears the entities and unloads and nulls every atlas, so a
		// rebuild starts again from slot 0. The fish atlases are rebuilt only when their first
		// slot is empty.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		int curAtlas = 0;
		
		// Settings are refreshed before the seaweed flags are read further down.
		App.getCommonOptions(getApplicationContext());
		
		if (freeResources == true){
			mScene._freeEntities();
			
			for (int i = 0; i < atlases.length; i++) {
				if (atlases[i] != null){					
					atlases[i].unload();
					atlases[i].clearTextureAtlasSources();
					atlases[i] = null;				
				}
			}

			for (int i = 0; i < fishAtlases.length; i++) {
				if (fishAtlases[i] != null){					
					fishAtlases[i].unload();
					fishAtlases[i].clearTextureAtlasSources();
					fishAtlases[i] = null;				
				}
			}
			
		}		
		
		//////////////////////
		/////* Create Font		
		//////////////////////
		
		if (font == null){
			// White, packed for the font factory.
			int textColor = new Color(1, 1,1).getABGRPackedInt();
			
			// The font is created once and survives later rebuilds because it is not part of the
			// atlas arrays.
			font = FontFactory.createFromAsset(mEngine.getFontManager(), mEngine.getTextureManager(), 256, 64, this.getAssets(), "font.ttf", 50, true, textColor);
			font.load();
		}		
		
		///////////////////////////////////
		////* Texture Region Load Start *///
		///////////////////////////////////
		
		//////////////////////
		/////* Light Region		
		//////////////////////
		
		atlases[curAtlas] = new BitmapTextureAtlas(this.getTextureManager(), 1024, 216, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Each atlas is sized to hold its single image at the origin.
		regionLight = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlases[curAtlas], this, "light.png", 0, 0);
		atlases[curAtlas].load();
		curAtlas++;
		
		////////////////////
		//Rock Region
		////////////////////
		atlases[curAtlas] = new BitmapTextureAtlas(this.getTextureManager(), 512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		regionRock = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlases[curAtlas], this, "rock.png", 0, 0);
		atlases[curAtlas].load();		
		curAtlas++;
		
		////////////////////
		//Bubble Region/////
		////////////////////
		atlases[curAtlas] = new BitmapTextureAtlas(this.getTextureManager(), 64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		regionBubble = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlases[curAtlas], this, "bubble.png", 0, 0);
		atlases[curAtlas].load();
		curAtlas++;
		
		////////////////////
		// Sky Region ////
		///////////////////
		atlases[curAtlas] = new BitmapTextureAtlas(this.getTextureManager(), 512, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		regionSky = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlases[curAtlas], this, "sky.jpg", 0, 0);
		atlases[curAtlas].load();
		curAtlas++;
		
		////////////////////////////////////////
		////////////////////////////////////////
		///// Sea Load Region Start-/////// 
		///////////////////////////////////////
		///////////////////////////////////////
		
		{
			
			atlases[curAtlas] = new BitmapTextureAtlas(this.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			regionWater = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlases[curAtlas], this, "water.jpg", 0, 0);
			atlases[curAtlas].load();
			curAtlas++;
			
			atlases[curAtlas] = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			regionWaterTop = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlases[curAtlas], this, "topwater.jpg", 0, 0);
			atlases[curAtlas].load();
			curAtlas++;
		}		
	
		
		///////////////////
		// Water Line Region
		////////////////////
		
		atlases[curAtlas] = new BitmapTextureAtlas(this.getTextureManager(), 1024, 196, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		regionWaterLine = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlases[curAtlas], this, "line.png", 0, 0);
		atlases[curAtlas].load();
		curAtlas++;		
		
		//////////////////
		//Clouds Region
		//////////////////
		
		for (int i = 0; i < regionsClouds.length; i++) {
			atlases[curAtlas] = new BitmapTextureAtlas(this.getTextureManager(), 512, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			// Loads the cloud images c1.png, c2.png and c3.png.
			regionsClouds[i] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlases[curAtlas], this, "c" + Integer.toString(i+1) + ".png", 0, 0);
			atlases[curAtlas].load();
			curAtlas++;
		}
		
		///////////////////////
		// Fishes Region Start
		///////////////////////
		
		//paint
		paint.setAntiAlias(true);
		paint.setDither(true);
		
		// True on the first call and after a freeing pass has nulled the fish atlases.
		if (fishAtlases[0] == null){
			
			// These values must be set before loadFish, which sizes the atlas and the mesh from
			// them.
			FISHWIDTH = 175;
			FISHHEIGHT = 102;
			
			int curFish = 0;
			// curFish always equals i, so each fish uses the atlas slot with its own number.
			for (int i = 0; i < regionsFishes.length; i++) {
				loadFish(curFish, i);
				curFish++;
			}
		}
		
		
		//////////////////
		//Algae Region
		//////////////////
							
		prfAlgae0 = App.prfAlgae0;
		// These flags decide which seaweed regions load now. LoadResources builds from the same
		// flags, and the update handler compares them with App to detect changes.
		prfAlgae1 = App.prfAlgae1;
		prfAlgae2 = App.prfAlgae2;
		prfAlgae3 = App.prfAlgae3;
		
		if (prfAlgae0){
			atlases[curAtlas] = new BitmapTextureAtlas(this.getTextureManager(), 241, 268, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			regionAlgae0 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlases[curAtlas], this, "algae0.png", 0, 0);
			atlases[curAtlas].load();
			curAtlas++;
			
			atlases[curAtlas] = new BitmapTextureAtlas(this.getTextureManager(), 153, 88, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			regionStone0 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlases[curAtlas], this, "stone0.png", 0, 0);		
			atlases[curAtlas].load();
			curAtlas++;
		}
		
		if (prfAlgae1){
			atlases[curAtlas] = new BitmapTextureAtlas(this.getTextureManager(), 282, 263, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			regionAlgae1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlases[curAtlas], this, "algae1.png", 0, 0);
			atlases[curAtlas].load();
			curAtlas++;
			
			atlases[curAtlas] = new BitmapTextureAtlas(this.getTextureManager(), 167, 90, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			regionStone1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlases[curAtlas], this, "stone1.png", 0, 0);		
			atlases[curAtlas].load();
			curAtlas++;
		}
		
		if (prfAlgae2){
			atlases[curAtlas] = new BitmapTextureAtlas(this.getTextureManager(), 348, 362, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			regionAlgae2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlases[curAtlas], this, "algae2.png", 0, 0);
			atlases[curAtlas].load();
			curAtlas++;				
			
			atlases[curAtlas] = new BitmapTextureAtlas(this.getTextureManager(), 149, 108, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			regionStone2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlases[curAtlas], this, "stone2.png", 0, 0);		
			atlases[curAtlas].load();
			curAtlas++;
		}
		
		if (prfAlgae3){
			atlases[curAtlas] = new BitmapTextureAtlas(this.getTextureManager(), 194, 262, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			regionAlgae3 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlases[curAtlas], this, "algae3.png", 0, 0);
			atlases[curAtlas].load();
			curAtlas++;
			
			atlases[curAtlas] = new BitmapTextureAtlas(this.getTextureManager(), 163, 70, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			regionStone3 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlases[curAtlas], this, "stone3.png", 0, 0);
			atlases[curAtlas].load();
			curAtlas++;
		}
	}
	
	/////////////////////////////////////	
	/// Fish Region Start ///////////////
	/////////////////////////////////////	
	
	void loadFish(final int curAtlas, final int fishNumber){
		
		// Builds one animated fish: an empty source of 175x510 is decorated by drawing fish<N>.png
		// five times, each copy warped by a bitmap mesh into its own 102-pixel row. A tiled region
		// then splits the atlas into one column and FRAMECOUNT rows.
		fishAtlases[curAtlas] = new BitmapTextureAtlas(this.getTextureManager(), FISHWIDTH, FISHHEIGHT*FRAMECOUNT, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		
		baseTextureSource[fishNumber] = new EmptyBitmapTextureAtlasSource(FISHWIDTH, FISHHEIGHT*FRAMECOUNT);
		decoratedTextureAtlasSource[fishNumber] = new BaseBitmapTextureAtlasSourceDecorator(baseTextureSource[fishNumber]){

			@Override
			protected void onDecorateBitmap(Canvas pCanvas) throws Exception {
				
				// The image is read and decoded when the atlas draws its source, that is, while
				// load() runs.
				InputStream fishStream = getAssets().open("gfx/fish" + Integer.toString(fishNumber) +".png");
				Bitmap srcFish = BitmapFactory.decodeStream(fishStream);
				fishStream.close();
				
				// each frame warps the fish's tail side a bit more
				for (int i = 0; i < FRAMECOUNT; i++) {
					// Row offset of frame i: 0, 102, 204, 306, 408.
					float topMargin = FISHHEIGHT * i;

					// inc is -2i. Frame i moves the left column right by 4i and pulls its top and
					// bottom in by 2i each. For frame 4, the left edge sits at x = 16 and spans
					// from row top + 9 to row top + height - 7.
					int inc = i * (FREESPACE * -2);
					
					int pos = 0;
					
					meshArray[pos++] = 0.0f + (inc * -2);
					meshArray[pos++] = topMargin + (inc * -1.0f) + 1.0f;
					
					
					// The two inner columns stay fixed at 30% and 70% of the width (52.5 and
					// 122.5), so only the left quarter of the image is warped.
					float rightVerticalFinStartX =  (FISHWIDTH*0.3f);
					
					meshArray[pos++] = rightVerticalFinStartX;
					meshArray[pos++] = topMargin + 1.0f;  
					
					
					float leftVerticalFinStartX = (FISHWIDTH*0.7f);  
					
					meshArray[pos++] = leftVerticalFinStartX;
					meshArray[pos++] = topMargin + 1.0f;
					
					meshArray[pos++] = FISHWIDTH;
					meshArray[pos++] = topMargin + 1.0f;						
					
					
					
					///////// Второй ряд точек /////////////////
					
					meshArray[pos++] = 0.0f + (inc * -2);
					// Bottom-left vertex: it moves up by 2i, mirroring the top-left vertex.
					meshArray[pos++] = (topMargin + 1.0f) + srcFish.getHeight() + inc;
					
					
					float rightFinStartY =  (srcFish.getHeight() + 1.0f);		
					
					meshArray[pos++] = rightVerticalFinStartX;
					meshArray[pos++] = topMargin +rightFinStartY;  
					
					float leftFinStartY =  (srcFish.getHeight() + 1.0f);
					
					meshArray[pos++] = leftVerticalFinStartX;
					meshArray[pos++] = topMargin + leftFinStartY;

					meshArray[pos++] = FISHWIDTH;
					
					meshArray[pos++] = topMargin + rightFinStartY;
					
					// The grid has 3 cells across and 1 down with no colour array, so 8 vertices
					// are read from the start of meshArray.
					pCanvas.drawBitmapMesh(srcFish, 3, 1, meshArray, 0, null, 0, paint);
				}
				
				// The decoded source bitmap is released once all frames are drawn.
				srcFish.recycle();
				
			}

			@Override
			public BaseBitmapTextureAtlasSourceDecorator deepCopy() {
				return null;
			}		
		};
		
		// A 1x5 tiled region gives one tile per frame row, and load() triggers onDecorateBitmap.
		regionsFishes[fishNumber] = BitmapTextureAtlasTextureRegionFactory.createTiledFromSource(fishAtlases[curAtlas], decoratedTextureAtlasSource[fishNumber], 0, 0, 1, FRAMECOUNT);
		fishAtlases[curAtlas].load();
	}	
	
	
	//////////////////////
	
	
	///////////////////////
	/// END Atlases Start /
	///////////////////////	
	
	
	@Override
	public void onCreateResources(
			IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback) {
			
			// Settings and pixel size are needed before the atlases are loaded. Both shaders are
			// registered with the manager before any draw uses them.
			App.getCommonOptions(getApplicationContext());
			getScreenWidthHeight(); 
			AtlasesLoad(false);
			
			getShaderProgramManager().loadShaderProgram(ShaderScrRipple.getInstance());
			getShaderProgramManager().loadShaderProgram(ShaderWaterLine.getInstance());			
			
		pOnCreateResourcesCallback.onCreateResourcesFinished();
		
	}	
	
	@Override
	public void onCreateScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback) {
		
		// Used only as a per-frame update handler. Because onUpdate is overridden without calling
		// super, only the code below runs each frame.
		mEngine.registerUpdateHandler(new FPSLogger(){	
					
			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(float pSecondsElapsed) {				
				
				// Settings are re-read every frame, so changes made in the settings screen take
				// effect while the wallpaper runs.
				App.getCommonOptions(LiveWallpaperService.this);				
									
                // Elapsed seconds are summed, and the battery is queried only after more than 5
                // seconds, not on every frame.
                notUpdateTime += pSecondsElapsed;
                if (notUpdateTime > 5){
                	batLevel = getBatteryLevel();
                	notUpdateTime = 0;
                }
				
			    float batLevelF= batLevel/100.f;
			    
			    // For example, a level of 10% would give 0.1 and is raised to 0.2, so some water
			    // always stays visible.
			    if (batLevelF < 0.2f) {
			    	batLevelF = 0.2f;
				}
			    
				if (spriteWater != null){
				    spriteWater.setScaleY(batLevelF);
					spriteWater.setPosition(spriteWater.getX(), spriteWater.getHeight()*0.5f*spriteWater.getScaleY());
				}
				
				if (spriteWaterTop != null){
				    spriteWaterTop.setScaleY(batLevelF);
					spriteWaterTop.setPosition(spriteWater);
				}
				
				if (textPercentage != null){
					textPercentage._update(batLevel);
				}
				
				// Advances the water-line shader's clock, which onResume resets.
				ShaderWaterLine._update(pSecondsElapsed);
			
				if (
						(prfWaterShader != App.prfWaterShader)
					){
					// The engine's onDrawFrame reads this field on the next frame, so this one
					// assignment switches the draw path.
					prfWaterShader = App.prfWaterShader;
				}
				
				// A change to the fish count or to any seaweed flag rebuilds everything. Textures
				// come first because LoadResources reads the new regions and flags.
				if (
					(prfCount != App.prfCount)||
					(prfAlgae0 != App.prfAlgae0)||
					(prfAlgae1 != App.prfAlgae1)||
					(prfAlgae2 != App.prfAlgae2)||
					(prfAlgae3 != App.prfAlgae3)
					){
					
					AtlasesLoad(true);
					LoadResources(true);
				}
				
				// A change to the rock setting only flips visibility, which is much cheaper than a
				// rebuild.
				if (
						(prfRock != App.prfRock)
					 && 
					 	(spriteRock != null)
					){					
					prfRock = App.prfRock; 
					spriteRock.setVisible(prfRock);
				}
				
				// Text visibility follows the setting directly, with no stored copy.
				if (
						(textPercentage != null)
					&&
						(textPercentage.isVisible() != App.prfText)
					){
					
					textPercentage.setVisible(App.prfText);					
				}
			}});//IUpdateHandler ends 
		
		// The scene is created here but populated later in onPopulateScene.
		mScene = new MScene();
		pOnCreateSceneCallback.onCreateSceneFinished(mScene);
	}		

	///////////////////////////////
	/// Init Lifewall resources ///
	///////////////////////////////	
		
	@Override
	public EngineOptions onCreateEngineOptions() {
		
		// The longer side becomes 1024 and the other side is scaled by the aspect ratio. For
		// example, 1080x1920 gives 576x1024 and 1920x1080 gives 1024x576.
		getScreenWidthHeight();
		
		if (realScreenHeight > realScreenWidth){
			newScreenWidth  = (realScreenWidth *WIDTH)/realScreenHeight;
			newScreenHeight = WIDTH;			
		}else{
			newScreenWidth = WIDTH;
			newScreenHeight = (realScreenHeight *WIDTH)/realScreenWidth;			
		}
		
		// A smooth camera moves its centre gradually, at up to 35 units per second on each axis.
		// setCenterDirect jumps at once, so the first frame starts centred.
		mCamera = new SmoothCamera(0, 0, newScreenWidth, newScreenHeight, 35f, 35f, 5f);
		mCamera.setCenterDirect(newScreenWidth/2, newScreenHeight/2);
		mCamera.setResizeOnSurfaceSizeChanged(true);
		
				
		// Full screen, portrait orientation, and a policy that fills the surface.
		EngineOptions options = new EngineOptions(true,
				ScreenOrientation.PORTRAIT_FIXED,
				new FillResolutionPolicy(),
				mCamera);
		
		return options;
	}

	/////////////////////////////////
	/// Orientation change ///////////
	/// Screen Resolution change /////
	/////////////////////////////////
	
	@Override
	public void onSurfaceChanged(GLState pGLState, int pWidth, int pHeight) {
		
		// The rebuild runs only when the pixel size actually changes: the virtual size is
		// recomputed and the entities are rebuilt for it.
		if (
			(realScreenWidth != pWidth)||
			(realScreenHeight != pHeight)
			) {
			realScreenWidth = pWidth;
			realScreenHeight = pHeight;
			
			if (realScreenHeight > realScreenWidth) {
				newScreenWidth = (realScreenWidth * WIDTH)/ realScreenHeight;
				newScreenHeight = WIDTH;
			} else {
				newScreenWidth = WIDTH;
				newScreenHeight = (realScreenHeight * WIDTH)/ realScreenWidth;			
			}
			
			
			
			LoadResources(true);
			
			// The old sprite and texture are discarded so that initRenderTextures below recreates
			// them at the new size and centre.
			if (mRenderTextureSprite != null) {
                mRenderTextureSprite.detachSelf();
                mRenderTextureSprite = null;
			}
			
			if (mRenderTexture != null) {
                mRenderTexture.unload();
                mRenderTexture = null;
			}
			
			
        }
		
        // The engine reads this surface size in onDrawFrame for the render-texture projection,
        // and initRenderTextures sizes the render texture from it.
        mCamera.setSurfaceSize(0, 0, realScreenWidth, realScreenHeight);
		// Runs on every surface change. With an unchanged size it just re-initialises the existing
		// texture for this GLState.
		initRenderTextures(pGLState);
        
        // The smooth camera pans back to the middle of the virtual scene.
        mCamera.setCenter(newScreenWidth/2, newScreenHeight/2);	
		
		super.onSurfaceChanged(pGLState, pWidth, pHeight);
	}
	
	@Override
	public void onPopulateScene(Scene pScene,
			IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback) throws IOException {		
						
		// mScene already exists when this runs, so freeing first is allowed here.
		LoadResources(true);
        pOnPopulateSceneCallback.onPopulateSceneFinished();		
	}
	
	///////////////////////////////////
	/// Home Screen Swipe ////////////
	///////////////////////////////////
	
	@Override
	protected void onOffsetsChanged(float pXOffset, float pYOffset,
			float pXOffsetStep, float pYOffsetStep, int pXPixelOffset,
			int pYPixelOffset) {
		super.onOffsetsChanged(pXOffset, pYOffset, pXOffsetStep, pYOffsetStep,
				pXPixelOffset, pYPixelOffset);
		// A step of 0 would divide by zero, so such offsets are skipped. For example, a step of
		// 0.25 gives 5 screens, and an offset of 0.5 gives screen 2.
		if (pXOffsetStep != 0){
			homeScreensCount = (int) (1/pXOffsetStep) + 1;
			currentScreen = (int) (pXOffset/pXOffsetStep);			
			
			if (homeScreensCount != 0){
				float y = mCamera.getCenterY();			
				
				float minx = mCamera.getBoundsXMin();
				float maxx = mCamera.getBoundsXMax();
				// The bounds are split into one slice per launcher page, and the camera is centred
				// on the current page's slice. For example, with bounds -28.8 to 604.8 and 5 pages
				// each slice is 126.72, and page 2 is centred at 288.
				float oneDist = (maxx-minx)/homeScreensCount;
				
				float x = currentScreen*oneDist+minx+0.5f*oneDist;
				mCamera.setCenter(x, y);		
			}
		}
	}
	
	///////////////////////////
	// Get Battery Level //////
	///////////////////////////
	
	public int getBatteryLevel() {

	    // Passing a null receiver returns the last sticky battery broadcast without registering
	    // anything.
	    Intent batteryIntent = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
	    int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
	    int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

	    // If the broadcast lacks the level or the scale, 50 is returned so the water stays half
	    // full.
	    if (level == -1 || scale == -1) {
	        return 50;
	    }

	    // The result is truncated. For example, a level of 45 on a scale of 50 gives 90.
	    return (int)((float)level / (float)scale * 100.0f);
	}
	
	
	@Override
	protected synchronized void onResume() {
		super.onResume();
		
		// When the wallpaper becomes visible again, the water-line clock restarts and the battery
		// is read at once instead of waiting up to 5 seconds.
		ShaderWaterLine._resetTime();
		batLevel = getBatteryLevel();
	}			
	
	
}
