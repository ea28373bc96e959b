"""Stand-in for the campus backend that the app calls (cloud.campus.example and every other host
the code names). The app reaches it as its HTTP proxy (http.proxyHost/http.proxyPort), so requests
arrive with absolute URIs; the host is ignored and only the path is routed. A CONNECT to port 80
(how a websocket client goes through an HTTP proxy) is answered by this stand-in itself: what comes
through the tunnel is served like any other request, and a websocket upgrade goes to its websocket()
handler. Any other CONNECT (HTTPS) is refused: nothing is forwarded and no other address is ever
contacted.

Data lives in memory, seeded from data.json beside this file. Answers are wrapped as the app's
converters read them: code/message/data, where success is "0", except on the msgsystem base
(converter mode 1, GsonResponseBodyConverter), where it is "1".

Usage: python3 server.py [--port N]   (0 or absent: a free port). The first stdout line is
"listening on 127.0.0.1:<port>". Each request is logged to stderr.
"""
import base64
import gzip
import hashlib
import json
import mimetypes
import os
import re
import sys
import threading
import time
import uuid
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, quote, urlsplit

DB = json.load(open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "data.json"), encoding="utf-8"))
FILES = {}       # file id -> {id, filename, ext, userId, createTime, data (bytes)}
TOKENS = {}      # access token -> user id
CHUNKS = {}      # chunked upload session id -> {index: bytes}
LOCK = threading.Lock()
ROUTES = []      # (method, compiled path pattern, handler, public)
WEBSOCKETS = []  # (compiled path pattern, handler)
AVATAR_URL = "http://files.campus.example/gateway/zuul/filesystem/api/data/original/"
IMAGE_EXTS = ("png", "jpg", "jpeg", "gif", "bmp", "webp")


def now():
    return time.strftime("%Y-%m-%d %H:%M:%S")


def new_id():
    return uuid.uuid4().hex


def store_file(filename, data, user_id):
    ext = filename.rsplit(".", 1)[1].lower() if "." in filename else ""
    rec = {"id": new_id(), "filename": filename, "ext": ext, "userId": user_id, "createTime": now(), "data": data}
    FILES[rec["id"]] = rec
    return rec


for f in DB.pop("files"):
    f["data"] = base64.b64decode(f.pop("base64")) if "base64" in f else f.pop("text").encode("utf-8")
    FILES[f["id"]] = f
for r in DB["resources"]:
    r["fileSize"] = len(FILES[r["fileId"]]["data"]) if r.get("fileId") in FILES else 0
for c in DB["cloudFiles"]:
    c["size"] = len(FILES[c["fileId"]]["data"]) if c.get("fileId") in FILES else 0
DB["userLogs"] = []


def user_by(key, value):
    return next((u for u in DB["users"] if u[key] == value), None)


def route(method, pattern, public=False):
    """Registers a handler for a path below the gateway ("/gateway" is stripped first).
    The handler gets the request and the pattern's groups; public ones need no token."""
    def add(fn):
        ROUTES.append((method, re.compile(pattern + "$"), fn, public))
        return fn
    return add


def websocket(pattern):
    """Registers a websocket handler for a path (no token needed): it gets the open WebSocket and the
    pattern's groups, and runs until the client goes."""
    def add(fn):
        WEBSOCKETS.append((re.compile(pattern + "$"), fn))
        return fn
    return add


def ok(req, data=None, message="操作成功"):
    return {"code": req.ok_code, "message": message, "data": data, "success": True}


def fail(req, message, code=None):
    return {"code": code or req.fail_code, "message": message, "success": False}


class Reply:
    """A non-JSON answer (file bytes) or a JSON answer with another status."""
    def __init__(self, status, body, ctype="application/json;charset=UTF-8", headers=()):
        self.status, self.body, self.ctype, self.headers = status, body, ctype, headers


class Request:
    def __init__(self, method, path, query, headers, body):
        self.method, self.path, self.headers = method, path, headers
        self.args = parse_qs(query, keep_blank_values=True)
        self.query = {k: v[0] for k, v in self.args.items()}
        msg = path.startswith("/msgsystem/")
        self.ok_code, self.fail_code = ("1", "0") if msg else ("0", "1")
        self.form, self.files, self.json = {}, {}, None
        if body[:2] == b"\x1f\x8b":
            body = gzip.decompress(body)
        ctypes = " ".join(headers.get_all("Content-Type") or [])
        boundary = re.search(r'boundary="?([^";,\s]+)', ctypes)
        if boundary:
            self.parse_multipart(body, boundary.group(1).encode())
        elif "x-www-form-urlencoded" in ctypes:
            self.form = {k: v[0] for k, v in parse_qs(body.decode("utf-8"), keep_blank_values=True).items()}
        elif body.strip()[:1] in (b"{", b"["):
            self.json = json.loads(body.decode("utf-8"))
        self.text = body.decode("utf-8", "replace")
        auth = headers.get("Authorization", "")
        self.token = auth[7:].strip() if auth.lower().startswith("bearer ") else ""
        self.user = user_by("id", TOKENS.get(self.token))

    def parse_multipart(self, body, boundary):
        for part in body.split(b"--" + boundary)[1:-1]:
            head, _, data = part[2:-2].partition(b"\r\n\r\n")
            head = head.decode("utf-8", "replace")
            name = re.search(r'(?<!\w)name="([^"]*)"', head)
            filename = re.search(r'filename="([^"]*)"', head)
            if filename:
                self.files[name.group(1) if name else "file"] = (filename.group(1), data)
            elif name:
                self.form[name.group(1)] = data.decode("utf-8")

    def param(self, key, default=""):
        for src in (self.query, self.form, self.json if isinstance(self.json, dict) else {}):
            if key in src:
                return src[key]
        return default


# ---------------------------------------------------------------- login and the start

@route("POST", "/auth/oauth/token", public=True)
def oauth_token(req):
    user = user_by("account", req.param("username"))
    if req.param("grant_type") != "password" or not user or user["password"] != req.param("password"):
        return fail(req, "用户名或密码错误")
    token = new_id()
    TOKENS[token] = user["id"]
    return {"access_token": token, "token_type": "bearer", "refresh_token": new_id()}


@route("GET", "/platform/mobile/user")
def mobile_user(req):
    u = req.user
    if req.param("type") and req.param("type") != u["type"]:
        return fail(req, "用户类型不符")
    return {"id": u["id"], "account": u["account"], "fullName": u["fullName"], "type": u["type"],
            "avatar": AVATAR_URL + u["avatar"] if u.get("avatar") else "", "schoolName": DB["school"]["name"]}


@route("POST", "/platform/userlog")
def userlog_in(req):
    rec = dict(req.json or {}, userId=req.user["id"], loginTime=now(), logoutTime="", id=new_id())
    DB["userLogs"].append(rec)
    return ok(req, rec["id"], "登录日志已记录")


@route("PUT", "/platform/userlog")
def userlog_out(req):
    token = (req.json or {}).get("token") or req.token
    for rec in reversed(DB["userLogs"]):
        if rec["userId"] == req.user["id"] and rec.get("token") == token and not rec["logoutTime"]:
            rec["logoutTime"] = now()
            return ok(req, rec["id"], "退出日志已记录")
    return fail(req, "没有对应的登录记录")


@route("GET", "/miyun-sam/sam/api/logout")
def sam_logout(req):
    net = DB["network"].get(req.user["account"])
    if not net or not net["online"]:
        return fail(req, "当前未登录校园网")
    start = time.mktime(time.strptime(net["lastLoginTime"], "%Y-%m-%d %H:%M:%S"))
    minutes = int(time.time() - start) // 60
    net.update(online=False, lastLogoutTime=now(), lastOnlineTimes="%d小时%d分" % (minutes // 60, minutes % 60))
    return ok(req, None, "退出成功")


# ---------------------------------------------------------------- home screen

@route("GET", "/msgsystem/api/message/countList/([^/]+)")
def notice_counts(req, user_id):
    mine = [n for n in DB["notices"] if user_id in n["receiverIds"] and user_id not in n["deletedIds"]]
    counts = []
    for cat in sorted({n["category"] for n in mine}):
        items = sorted((n for n in mine if n["category"] == cat), key=lambda n: n["createTime"], reverse=True)
        counts.append({"category": cat, "count": sum(user_id not in n["readIds"] for n in items),
                       "conten": items[0]["content"]})
    return ok(req, counts)


@route("GET", "/thirdParty/solr/query")
def solr_query(req):
    """Resource search. filter is "key=value;key=value": userId names the asking user, any other
    non-empty key must equal the resource's field; order is "field=asc|desc"; page counts from 1.
    Search results carry createTime in milliseconds."""
    rows = list(DB["resources"])
    for pair in req.param("filter").split(";"):
        key, _, value = pair.partition("=")
        if key and key != "userId" and value:
            rows = [r for r in rows if str(r.get(key, "")) == value]
    return ok(req, resource_page(req, [dict(r, createTime=str(int(time.mktime(time.strptime(r["createTime"], "%Y-%m-%d %H:%M:%S")) * 1000)))
                                 for r in ordered(req, rows)]))


# ---------------------------------------------------------------- file store

def upload_answer(rec):
    return {"code": "0", "message": "上传成功",
            "result": {"id": rec["id"], "filename": rec["filename"], "ext": rec["ext"], "size": len(rec["data"])}}


@route("POST", "/zuul/filesystem/file/simpleupload/([^/]+)")
def simple_upload(req, user_id):
    if "file" not in req.files:
        return fail(req, "没有上传文件")
    return upload_answer(store_file(req.files["file"][0], req.files["file"][1], user_id))


@route("POST", "/zuul/filesystem/file/upload")
def chunk_upload(req):
    """One block of a file: parts file, sessionId, userId, chunks (count) and chunk (index).
    The file is stored, and its id answered, once every block of the session has come."""
    if "file" not in req.files:
        return fail(req, "没有上传文件")
    filename, data = req.files["file"]
    blocks = CHUNKS.setdefault(req.form.get("sessionId", ""), {})
    blocks[int(req.form.get("chunk", "0"))] = data
    if len(blocks) < max(int(req.form.get("chunks", "1")), 1):
        return {"code": "0", "message": "分块已接收", "result": {"id": None, "filename": filename}}
    del CHUNKS[req.form.get("sessionId", "")]
    return upload_answer(store_file(filename, b"".join(blocks[i] for i in sorted(blocks)),
                                    req.form.get("userId") or req.user["id"]))


@route("GET", "/zuul/filesystem/file/(download|thumbnail|originaldata)/([^/]+)", public=True)
@route("GET", "/zuul/filesystem/api/data/(original)/([^/]+)", public=True)
def file_read(req, kind, file_id):
    rec = FILES.get(file_id)
    if not rec or (kind == "thumbnail" and rec["ext"] not in IMAGE_EXTS):
        return Reply(404, json.dumps(fail(req, "文件不存在"), ensure_ascii=False).encode("utf-8"))
    ctype = mimetypes.guess_type("x." + rec["ext"])[0] or "application/octet-stream"
    headers = [("Content-Disposition", "attachment; filename*=UTF-8''" + quote(rec["filename"]))] if kind == "download" else []
    return Reply(200, rec["data"], ctype, headers)


# ---------------------------------------------------------------- screens-C: groups (tribes) and app update

def tribe_of(req):
    return next((t for t in DB["tribes"] if t["id"] == req.param("groupId")), None)


def tribe_model(t, user_id):
    return {"groupId": t["id"], "groupName": t["name"], "groupImage": "", "type": t.get("type", "0"),
            "enableQuit": t["ownerId"] != user_id, "enableEdit": user_id in t["adminIds"]}


@route("GET", "/social/mobile/contacts/allClassLists")
def tribe_lists(req):
    """The user's groups: of their classes (orgLists), made by them (personalGroupss), joined (otgr),
    administered (adminGroup)."""
    me = req.param("userId") or req.user["id"]
    mine = [t for t in DB["tribes"] if me in t["memberIds"] and not t.get("classId")]
    return ok(req, {"orgLists": [tribe_model(t, me) for t in DB["tribes"] if me in t["memberIds"] and t.get("classId")],
                    "classList": [], "schoolLists": [],
                    "personalGroupss": [tribe_model(t, me) for t in mine if t["ownerId"] == me],
                    "otgr": [tribe_model(t, me) for t in mine if t["ownerId"] != me],
                    "adminGroup": [tribe_model(t, me) for t in mine if t["ownerId"] != me and me in t["adminIds"]]})


@route("POST", "/social/mobile/contacts/addGroups")
def tribe_create(req):
    """A new group, owned and administered by userId; ids are numbers, as the IM takes them."""
    name, me = req.param("groupName").strip(), req.param("userId") or req.user["id"]
    if not name:
        return fail(req, "请输入群名称")
    t = {"id": str(max([int(t["id"]) for t in DB["tribes"] if t["id"].isdigit()] + [10000]) + 1), "name": name,
         "ownerId": me, "adminIds": [me], "memberIds": [me], "files": [],
         "notices": [{"id": new_id(), "content": req.param("notice"), "creatorId": me, "createTime": now()}] if req.param("notice") else []}
    DB["tribes"].append(t)
    return ok(req, t["id"], "创建成功")


@route("GET", "/social/mobile/contacts/groupList")
def tribe_search(req):
    """Groups whose name holds groupName."""
    return ok(req, [{"id": t["id"], "yhid": t["ownerId"], "groupName": t["name"]}
                    for t in DB["tribes"] if req.param("groupName") in t["name"]])


@route("POST", "/social/mobile/contacts/addGroupUserId")
def tribe_join(req):
    t, me = tribe_of(req), req.param("userId") or req.user["id"]
    if not t:
        return fail(req, "群不存在")
    if me in t["memberIds"]:
        return fail(req, "您已是该群成员")
    t["memberIds"].append(me)
    return ok(req, None, "已加入" + t["name"])


@route("POST", "/social/mobile/contacts/selectGroupLists")
def tribe_members(req):
    t = tribe_of(req)
    if not t:
        return fail(req, "群不存在")
    users = [user_by("id", uid) or {"id": uid, "fullName": uid} for uid in t["memberIds"]]
    return ok(req, [{"uid": u["id"], "nick": u["fullName"], "potosId": u.get("avatar", "")} for u in users])


@route("POST", "/social/mobile/contacts/addGroupPerson")
def tribe_add_members(req):
    t = tribe_of(req)
    if not t:
        return fail(req, "群不存在")
    added = [uid for uid in dict.fromkeys(req.param("ids").split(",")) if user_by("id", uid) and uid not in t["memberIds"]]
    t["memberIds"] += added
    return ok(req, None, "已邀请%d人入群" % len(added))


@route("GET", "/platform/mobile/apk/param")
def apk_param(req):
    """Published versions (data "apks") of osType and fileType, highest versionCode first; newest=1 keeps one."""
    rows = sorted((a for a in DB.get("apks", []) if a["osType"] == req.param("osType") and a["fileType"] == req.param("fileType")),
                  key=lambda a: a["versionCode"], reverse=True)
    return ok(req, rows[:1] if req.param("newest") == "1" else rows)


# ---------------------------------------------------------------- screens-A: schedule, receipts, shared documents, teachers

def schedule_owner(req):
    return req.param("userId") or req.user["id"]


@route("GET", "/social/mobile/calendar/calendarList")
def schedule_list(req):
    """The user's schedule entries that cover date (yyyy-MM-dd; all when absent), by start time."""
    day, me = req.param("date"), schedule_owner(req)
    rows = [s for s in DB.setdefault("schedules", []) if s["userId"] == me
            and (not day or s["startTime"][:10] <= day <= s["endTime"][:10])]
    return ok(req, {"isPass": "1", "list": sorted(rows, key=lambda s: s["startTime"])})


@route("POST", "/social/mobile/calendar/addCalendar")
@route("POST", "/social/mobile/calendar/calendarAlter")
def schedule_save(req):
    """A new entry, or (with id) a change to one of the user's entries."""
    fields = {k: req.param(k) for k in ("content", "startTime", "endTime", "remark", "remindTime")}
    if not fields["content"].strip() or not fields["startTime"] or not fields["endTime"]:
        return fail(req, "请填写日程内容和时间")
    if fields["endTime"] < fields["startTime"]:
        return fail(req, "结束时间不能早于开始时间")
    me, rows = schedule_owner(req), DB.setdefault("schedules", [])
    if req.path.endswith("calendarAlter"):
        s = next((s for s in rows if s["id"] == req.param("id") and s["userId"] == me), None)
        if not s:
            return fail(req, "日程不存在")
        s.update(fields)
        return ok(req, s["id"], "修改成功")
    s = dict(fields, id=new_id(), userId=me)
    rows.append(s)
    return ok(req, s["id"], "添加成功")


@route("POST", "/social/mobile/calendar/calendarDelete")
def schedule_delete(req):
    rows = DB.setdefault("schedules", [])
    s = next((s for s in rows if s["id"] == req.param("id") and s["userId"] == req.user["id"]), None)
    if not s:
        return fail(req, "日程不存在")
    rows.remove(s)
    return ok(req, s["id"], "删除成功")


def notice_by_id(notice_id):
    return next((n for n in DB["notices"] if n["id"] == notice_id), None)


@route("POST", "/msgsystem/api/message/receipt/([^/]+)/([^/]+)")
def receipt_send(req, user_id, msg_id):
    """A receiver's receipt: the request body is its text."""
    n = notice_by_id(msg_id)
    if not n or user_id not in n["receiverIds"]:
        return fail(req, "通知不存在")
    n.setdefault("receipts", {})[user_id] = {"content": req.text, "sendTime": int(time.time() * 1000)}
    if user_id not in n["readIds"]:
        n["readIds"].append(user_id)
    return ok(req, {"id": n["id"], "title": n["title"], "receipted": True}, "回执成功")


@route("GET", "/msgsystem/api/message/receiptlist/([^/]+)/([^/]+)")
def receipt_list(req, msg_id, value):
    """Receivers who sent a receipt (value "1") or not yet ("0"); only the notice's creator may ask."""
    n = notice_by_id(msg_id)
    if not n or n["creatorId"] != req.user["id"]:
        return fail(req, "通知不存在")
    receipts = n.get("receipts", {})
    rows = []
    for uid in n["receiverIds"]:
        r = receipts.get(uid)
        if (r is not None) == (value == "1"):
            rows.append({"receiver": (user_by("id", uid) or {"fullName": uid})["fullName"], "receipt": r is not None,
                         "receiptContent": r["content"] if r else "", "sendTime": r["sendTime"] if r else 0})
    return ok(req, rows)


def share_tree(parent_id):
    """Documents under a cloud folder, as the share lists give them: folders have size -1."""
    return [{"docid": c["id"], "docname": c["name"], "typename": "文件夹" if c["type"] == 1 else c["name"].rsplit(".", 1)[-1],
             "size": -1 if c["type"] == 1 else c["size"], "anyShareCategories": share_tree(c["id"]) if c["type"] == 1 else None}
            for c in DB["cloudFiles"] if c["parentId"] == parent_id]


@route("GET", "/thirdParty/api/cloud/shareDocList/([^/]+)/([^/]+)")
def share_doc_list(req, account, share_type):
    """Cloud folders marked with shareType (3 document library, 4 shared documents), whole subtrees."""
    roots = [{"docid": c["id"], "docname": c["name"], "typename": "文件夹", "size": -1, "anyShareCategories": share_tree(c["id"])}
             for c in DB["cloudFiles"] if c.get("shareType") == share_type]
    return ok(req, [{"docid": share_type, "docname": "共享文档" if share_type == "4" else "文档库", "size": -1,
                     "anyShareCategories": roots}])


@route("GET", "/thirdParty/api/cloud/fileAuth")
def file_auth(req):
    """A document may be downloaded by its owner, or by anyone when it lies in a shared folder."""
    c = next((c for c in DB["cloudFiles"] if c["id"] == req.param("docid")), None)
    if not c:
        return fail(req, "文件不存在")
    user, node = user_by("account", req.param("account")) or req.user, c
    while node and not node.get("shareType"):
        node = next((p for p in DB["cloudFiles"] if p["id"] == node["parentId"]), None)
    return ok(req, {"canDown": node is not None or c["ownerId"] == user["id"]})


@route("GET", "/social/mobile/contacts/teacher")
def org_teachers(req):
    """Teachers of an organisation: a class (its teachers) or the school (all); userName filters by name.
    userState is "1" for the asking user's friends."""
    me, org = req.param("userId") or req.user["id"], req.param("orgId")
    cls = next((c for c in DB["classes"] if c["id"] == org), None)
    ids = cls["teacherIds"] if cls else [u["id"] for u in DB["users"] if u["type"] == "3"]
    friends = {m for g in DB["friendGroups"] if g["ownerId"] == me for m in g["memberIds"]}
    return ok(req, [{"id": u["id"], "userName": u["fullName"], "photos": AVATAR_URL + u["avatar"] if u.get("avatar") else "",
                     "userState": "1" if u["id"] in friends else ""}
                    for u in map(lambda i: user_by("id", i), ids) if u and req.param("userName") in u["fullName"]])


# ---------------------------------------------------------------- screens-B: net activities, gate counts, lesson-prep messages, documents

ORG_NAMES = {"0": "专题活动", "1": "协同备课", "2": "约听评课", "3": "专家讲座", "4": "视频课例"}
STATUS_NAMES = {"0": "未开始", "1": "进行中", "2": "已结束"}


def net_activity_item(a):
    return {"id": a["id"], "activityName": a["activityName"], "organizationType": a["organizationType"],
            "strOrganizationType": ORG_NAMES.get(a["organizationType"], ""), "strStatus": STATUS_NAMES.get(a["status"], ""),
            "onlineStatus": a["onlineStatus"], "strOnlineStatus": "线上" if a["onlineStatus"] == 1 else "线下",
            "schoolYearName": a["schoolYearName"], "businessId": a["businessId"], "activityImg": ""}


def net_activities_of(user_id):
    return [a for a in DB["netActivities"] if user_id in a["memberIds"] or a["creatorId"] == user_id]


@route("GET", "/learning/mobile/api/videoLearn")
def net_course_videos(req):
    """The videos of a video-lesson activity (data "videos": fileId, imgFileId, teacherId)."""
    a = next((a for a in DB["netActivities"] if a["id"] == req.param("activityId")), None)
    if not a:
        return fail(req, "活动不存在")
    return ok(req, [{"id": v["id"], "videoId": v["fileId"], "activityId": a["id"], "videoName": v["videoName"],
                     "videoUrl": "http://cloud.campus.example/gateway/zuul/filesystem/file/originaldata/" + v["fileId"],
                     "imgUrl": AVATAR_URL + v["imgFileId"], "fullName": user_by("id", v["teacherId"])["fullName"]}
                    for v in a.get("videos", [])])


@route("GET", "/learning/mobile/api/([^/]+)")
def net_activity_list(req, user_id):
    """The user's activities (not those under a topic), newest first, filtered by every non-empty filter
    the request carries (title is a part of the name), one page of start (from 1) and length."""
    rows = sorted((a for a in net_activities_of(user_id) if not a.get("parentId")), key=lambda a: a["startTime"], reverse=True)
    if req.param("title"):
        rows = [a for a in rows if req.param("title") in a["activityName"]]
    for key, field in (("activityType", "activityType"), ("organisation", "organizationType"), ("activityState", "status"),
                       ("semester", "semester"), ("grade", "grade"), ("subhect", "subject")):
        if req.param(key):
            rows = [a for a in rows if str(a.get(field, "")) == req.param(key)]
    start, length = max(int(req.param("start", "1") or 1), 1), int(req.param("length", "20") or 20)
    page = rows[(start - 1) * length:start * length]
    return ok(req, {"iTotalRecords": str(len(rows)), "iTotalDisplayRecords": str(len(page)),
                    "aaData": [net_activity_item(a) for a in page]})


@route("GET", "/learning/mobile/api/(?!init/|activity/)([^/]+)/([^/]+)")
def net_activity_detail(req, user_id, activity_id):
    """One of the user's activities with its members."""
    a = next((a for a in net_activities_of(user_id) if a["id"] == activity_id), None)
    if not a:
        return fail(req, "活动不存在")
    members = [u for u in map(lambda i: user_by("id", i), a["memberIds"]) if u]
    return ok(req, dict(net_activity_item(a), startTime=a["startTime"], endTime=a["endTime"],
                        creatorName=user_by("id", a["creatorId"])["fullName"],
                        activityMembers=[{"id": u["id"], "fullName": u["fullName"], "avatar": AVATAR_URL + u["avatar"]}
                                         for u in members]))


@route("GET", "/videoEnter/num")
def gate_counts(req):
    """Per day from startDate to endDate (yyyy-MM-dd): how many people entered (direction 10) and
    left (20) through the gate, from the data's enterRecords."""
    day = time.mktime(time.strptime(req.param("startDate"), "%Y-%m-%d"))
    end = req.param("endDate")
    rows = []
    while time.strftime("%Y-%m-%d", time.localtime(day)) <= end:
        date = time.strftime("%Y-%m-%d", time.localtime(day))
        recs = [r for r in DB["enterRecords"] if r["swingTime"][:10] == date]
        rows.append({"swingDate": date, "inCount": str(len({r["personName"] for r in recs if r["direction"] == "10"})),
                     "outCount": str(len({r["personName"] for r in recs if r["direction"] == "20"}))})
        day += 86400
    return ok(req, rows)


def prep_message_check(req):
    """The lesson preparation named by tpId, when the user takes part in it; else an error answer."""
    lp = next((p for p in DB["lessonPreparations"] if p["id"] == req.param("tpId")), None)
    if not lp or not req.param("partId"):
        return fail(req, "备课不存在")
    if req.user["id"] not in lp["participantIds"] and req.user["id"] != lp["creatorId"]:
        return fail(req, "您不是该备课的参与人")
    return None


def prep_message_add(req, kind, note):
    DB.setdefault("coordinationMessages", []).append({"tpId": req.param("tpId"), "partId": req.param("partId"),
                                       "currentImgIndex": req.param("currentImgIndex", "0"), "type": kind, "note": note,
                                       "authorName": req.user["fullName"], "datechanged": str(int(time.time() * 1000))})
    return ok(req, None, "发送成功")


@route("GET", "/prepare/mobile/coordinations/xtContent")
def prep_messages(req):
    """Messages on one page (currentImgIndex) of a step (partId) of a lesson preparation (tpId), oldest first."""
    return prep_message_check(req) or ok(req, [m for m in DB.setdefault("coordinationMessages", []) if m["tpId"] == req.param("tpId")
                                               and m["partId"] == req.param("partId")
                                               and m["currentImgIndex"] == req.param("currentImgIndex", "0")])


@route("POST", "/prepare/mobile/coordinations/addContent")
def prep_message_text(req):
    if not req.param("content").strip():
        return fail(req, "请输入内容")
    return prep_message_check(req) or prep_message_add(req, "0", req.param("content").strip())


@route("POST", "/prepare/mobile/coordinations/xtInsetMark")
def prep_message_voice(req):
    """A voice message: note is the id of the uploaded recording."""
    if req.param("note") not in FILES:
        return fail(req, "语音文件不存在")
    return prep_message_check(req) or prep_message_add(req, "1", req.param("note"))


@route("GET", "/training/course/document/end")
def document_end(req):
    """Marks a document's learning record as finished for the user."""
    if not req.param("recordId"):
        return fail(req, "学习记录不存在")
    DB.setdefault("finishedRecords", {})[req.param("recordId")] = {"userId": req.user["id"], "finishTime": now()}
    return ok(req, req.param("recordId"), "文档已学完")


# ---------------------------------------------------------------- school pages: news, gate records, cameras, corridor, course videos

@route("GET", "/thirdParty/api/crawler/grabNewsForMobile")
def school_news(req):
    """The school's news, newest first."""
    return ok(req, sorted(DB["news"], key=lambda n: n["newsTime"], reverse=True))


def gate_day(recs, date):
    """Gate records of a day, newest first, with how many people passed, came in and went out."""
    recs = sorted((r for r in recs if r["swingTime"][:10] == date), key=lambda r: r["swingTime"], reverse=True)
    day = [r for r in DB["enterRecords"] if r["swingTime"][:10] == date]
    return {"sum_num": len({r["personName"] for r in day}),
            "in_sum": len({r["personName"] for r in day if r["direction"] == "10"}),
            "out_sum": len({r["personName"] for r in day if r["direction"] == "20"}), "enter_record_list": recs}


@route("GET", "/videoEnter/message/list")
def gate_records(req):
    """Records of nowDate; enterType 10 (in) or 20 (out) keeps one direction, empty keeps both."""
    kind = req.param("enterType")
    return ok(req, gate_day([r for r in DB["enterRecords"] if not kind or r["direction"] == kind], req.param("nowDate")))


@route("GET", "/videoEnter/message/search")
def gate_search(req):
    """Records of nowDate of the people whose name holds username."""
    return ok(req, gate_day([r for r in DB["enterRecords"] if req.param("username") in r["personName"]], req.param("nowDate")))


@route("GET", "/videoEnter/video/list")
def cameras(req):
    """The school's cameras of the asked type."""
    return ok(req, [m for m in DB["monitors"] if m["type"] == req.param("type")])


@route("GET", "/cultural/corridor/detail/([^/]+)")
def corridor_detail(req, corridor_id):
    """The HTML of one cultural-corridor article."""
    c = next((c for c in DB["culturalCorridors"] if c["id"] == corridor_id), None)
    return ok(req, c["content"]) if c else fail(req, "文章不存在")


def video_record(req, record_id):
    """The user's course record and the video in it with that record id."""
    for cr in DB["courseRecords"]:
        for v in cr["videos"]:
            if v["recordId"] == record_id and cr["userId"] == req.user["id"]:
                return cr, v
    return None, None


@route("GET", "/training/course/beginCourse")
def course_begin(req):
    """Marks the user's course record as begun (status 1) and answers it with its videos."""
    cr = next((c for c in DB["courseRecords"] if c["id"] == req.param("courseRecordId")
               and c["classCourseId"] == req.param("classCourseId") and c["userId"] == req.user["id"]), None)
    if not cr:
        return fail(req, "课程记录不存在")
    if cr["status"] == "0":
        cr.update(status="1", beginTime=now())
    return ok(req, cr)


@route("POST", "/training/course/updateVideoStatus")
def video_begin(req):
    cr, v = video_record(req, req.param("recordId"))
    if not v:
        return fail(req, "学习记录不存在")
    if v["status"] == "0":
        v["status"] = "1"
    return ok(req, v["recordId"], "开始学习")


@route("POST", "/training/course/lookVideo")
def video_done(req):
    """A video watched to its end: the status (2) and watch time that the player reports; the course is done
    once all its videos are."""
    cr, v = video_record(req, req.param("recordId"))
    if not v:
        return fail(req, "学习记录不存在")
    v.update(status=str(req.param("completeStatus")), watchTime=req.param("watchTime"), completeTime=now())
    if all(x["status"] == "2" for x in cr["videos"]):
        cr["status"] = "2"
    return ok(req, v["recordId"], "视频已学完")


@route("POST", "/training/course/addLearnTrack")
def learn_track(req):
    cr, v = video_record(req, req.param("businessId"))
    if not v:
        return fail(req, "学习记录不存在")
    v["tracks"].append({"browserName": req.param("browserName"), "time": now()})
    return ok(req, None, "已记录")


# ---------------------------------------------------------------- notices

NOTICE_SOCKETS = {}  # user id -> the open websockets of that user's notice service


def notice_item(n, user_id):
    """A notice as the app's SystemMsgItem, with the read, star and receipt states of user_id."""
    return {"id": n["id"], "content": n["content"],
            "createTime": int(time.mktime(time.strptime(n["createTime"], "%Y-%m-%d %H:%M:%S")) * 1000),
            "creator": user_by("id", n["creatorId"])["fullName"], "creatorId": n["creatorId"],
            "messageBody": {"subject": n["title"], "content": n["content"],
                            "files": [{"id": f, "filename": FILES[f]["filename"]} for f in n.get("fileIds", [])]},
            "readit": user_id in n["readIds"], "starFlag": user_id in n["starIds"],
            "receipt": n.get("receipt", False), "receipted": user_id in n.get("receipts", {})}


def notice_page(rows, user_id, start, length):
    """One page (start from 1) of the notices, newest first (of two alike, the later stored)."""
    rows = sorted(rows[::-1], key=lambda n: n["createTime"], reverse=True)
    return {"iTotalRecords": str(len(rows)),
            "aaData": [notice_item(n, user_id) for n in rows[(start - 1) * length:start * length]]}


@route("POST", "/msgsystem/api/message/list")
def notice_list(req):
    """filter is "key=value;...": userId names the receiver, any other key that a notice has must
    equal its value (category, creatorId); the asking user's deleted notices are left out.
    Newest first; start is a page number from 1."""
    keys = dict(pair.partition("=")[::2] for pair in req.param("filter").split(";") if pair)
    me = keys.get("userId") or keys.get("creatorId") or req.user["id"]
    rows = [n for n in DB["notices"] if me not in n["deletedIds"]
            and (not keys.get("userId") or me in n["receiverIds"])
            and all(str(n[k]) == v for k, v in keys.items() if k in n)]
    return ok(req, notice_page(rows, me, int(req.param("start") or 1), int(req.param("length") or 10)))


@route("GET", "/msgsystem/api/message/detail/([^/]+)/([^/]+)")
def notice_detail(req, user_id, msg_id):
    """One notice; a receiver who opens it has read it."""
    n = notice_by_id(msg_id)
    if not n:
        return fail(req, "通知不存在")
    if user_id in n["receiverIds"] and user_id not in n["readIds"]:
        n["readIds"].append(user_id)
    return ok(req, notice_item(n, user_id))


@route("POST", "/msgsystem/api/message/star/([^/]+)/([01])/([^/]+)")
def notice_star(req, user_id, value, msg_ids):
    """Stars (1) or unstars (0) the comma-joined notices for this user."""
    for n in DB["notices"]:
        if n["id"] in msg_ids.split(","):
            n["starIds"] = [uid for uid in n["starIds"] if uid != user_id] + ([user_id] if value == "1" else [])
    return ok(req)


@route("POST", "/msgsystem/api/message/delete/([^/]+)/([^/]+)")
def notice_delete(req, user_id, msg_ids):
    """Deletes the comma-joined notices for this user alone."""
    for n in DB["notices"]:
        if n["id"] in msg_ids.split(",") and user_id not in n["deletedIds"]:
            n["deletedIds"].append(user_id)
    return ok(req, None, "删除成功")


@route("POST", "/system/messageSearch")
def notice_search(req):
    """The notices id has received, either deleted (delete=1) or not, then filtered by read (1 read,
    0 unread), star (1 starred) and search (a part of the subject or content)."""
    me, read = req.param("id"), req.param("read")
    rows = [n for n in DB["notices"] if me in n["receiverIds"] and (me in n["deletedIds"]) == (req.param("delete") == "1")
            and (not read or (me in n["readIds"]) == (read == "1"))
            and (req.param("star") != "1" or me in n["starIds"])
            and req.param("search") in n["title"] + n["content"]]
    return ok(req, notice_page(rows, me, 1, len(rows)))


@route("POST", "/bulletin/publish")
def notice_publish(req):
    """A new notice from the user to receiverIds (comma-joined); receipt "1" asks for receipts. It is
    pushed at once to the receivers' open notice websockets."""
    receivers = [uid for uid in req.param("receiverIds").split(",") if user_by("id", uid)]
    if not req.param("subject").strip() or not receivers:
        return fail(req, "请填写标题和接收人")
    n = {"id": new_id(), "category": req.param("category") or "0", "title": req.param("subject").strip(),
         "content": req.param("content"), "creatorId": req.user["id"], "createTime": now(), "receiverIds": receivers,
         "readIds": [], "starIds": [], "deletedIds": [], "receipt": req.param("receipt") == "1"}
    DB["notices"].append(n)
    for uid in receivers:
        for ws in list(NOTICE_SOCKETS.get(uid, [])):
            try:
                ws.send(json.dumps(notice_item(n, uid), ensure_ascii=False))
            except OSError:
                pass  # a socket that has gone is dropped by its own thread
    return ok(req, n["id"], "发布成功")


@websocket("/msgsystem/websocket/([^/]+)")
def notice_socket(ws, user_id):
    """The notice service's socket: it only listens, and gets each new notice for user_id."""
    NOTICE_SOCKETS.setdefault(user_id, []).append(ws)
    try:
        while ws.receive() is not None:
            pass
    finally:
        with LOCK:
            if ws in NOTICE_SOCKETS[user_id]:
                NOTICE_SOCKETS[user_id].remove(ws)


# ---------------------------------------------------------------- cloud disk

from urllib.parse import unquote  # search names come percent-encoded in the path

CLOUD_ROOT = "0"  # every user's personal root; its entries carry the owner's id


def cloud_user(req):
    return user_by("account", req.param("account")) or req.user


def cloud_node(docid):
    return next((c for c in DB["cloudFiles"] if c["id"] == docid), None)


def cloud_children(docid, user):
    return [c for c in DB["cloudFiles"] if c["parentId"] == docid and (docid != CLOUD_ROOT or c["ownerId"] == user["id"])]


def cloud_micros(c):
    """Change time in epoch microseconds, as the app divides it by 1000 into milliseconds."""
    return int(time.mktime(time.strptime(c["createTime"], "%Y-%m-%d %H:%M:%S"))) * 1000000


def cloud_add(parent, name, kind, user, file_id=None):
    c = {"id": new_id(), "parentId": parent, "name": name, "type": kind, "ownerId": user["id"], "createTime": now()}
    if file_id:
        c.update(fileId=file_id, size=len(FILES[file_id]["data"]))
    DB["cloudFiles"].append(c)
    return c


@route("GET", "/thirdParty/api/cloud/docList/([^/]+)")
def cloud_doc_list(req, account):
    """The user's entries to the cloud disk: the personal documents (named for the user) and the shared lists."""
    u = user_by("account", account) or req.user
    return ok(req, [{"docid": CLOUD_ROOT, "docname": u["fullName"], "typename": "个人文档", "size": -1},
                    {"docid": "3", "docname": "文档库", "typename": "文档库", "size": -1},
                    {"docid": "4", "docname": "共享文档", "typename": "共享文档", "size": -1}])


@route("GET", "/thirdParty/api/cloud/fileList")
def cloud_file_list(req):
    """A folder's entries, folders first, then by name."""
    if req.param("docid") != CLOUD_ROOT and not cloud_node(req.param("docid")):
        return fail(req, "文件夹不存在")
    rows = sorted(cloud_children(req.param("docid"), cloud_user(req)), key=lambda c: (c["type"], c["name"]))
    return ok(req, {"childs": [{"docid": c["id"], "name": c["name"], "docname": c["name"], "type": c["type"],
                                "size": c.get("size", 0), "modified": cloud_micros(c)} for c in rows]})


@route("GET", "/thirdParty/api/cloud/createFolder")
def cloud_create_folder(req):
    name, parent, user = req.param("folderName").strip(), req.param("docid"), cloud_user(req)
    if not name:
        return fail(req, "请输入文件夹名称")
    if any(c["name"] == name for c in cloud_children(parent, user)):
        return fail(req, "文件夹已存在")
    return ok(req, cloud_add(parent, name, 1, user)["id"], "创建成功")


@route("POST", "/thirdParty/api/cloud/uploadFile")
def cloud_upload(req):
    """Parts files[i] (each with its filename) go into the folder gns, kept in the file store."""
    if not req.files:
        return fail(req, "没有上传文件")
    user = cloud_user(req)
    ids = [cloud_add(req.param("gns"), name, 2, user, store_file(name, data, user["id"])["id"])["id"]
           for name, data in req.files.values()]
    return ok(req, ids, "上传成功")


@route("GET", "/thirdParty/api/cloud/(deletefile|deletefolder)")
def cloud_delete(req, kind):
    """Removes a file, or a folder with everything below it."""
    c = cloud_node(req.param("docid"))
    if not c or c["type"] != (1 if kind == "deletefolder" else 2):
        return fail(req, "文件不存在")
    doomed, size = {c["id"]}, 0
    while size != len(doomed):
        size = len(doomed)
        doomed |= {d["id"] for d in DB["cloudFiles"] if d["parentId"] in doomed}
    DB["cloudFiles"] = [d for d in DB["cloudFiles"] if d["id"] not in doomed]
    return ok(req, c["id"], "删除成功")


@route("GET", "/thirdParty/api/cloud/searchFile/([^/]+)/([^/]+)")
def cloud_search(req, account, name):
    """The user's files whose name holds the text, with the path of the folder each lies in."""
    user, text, rows = user_by("account", account) or req.user, unquote(name), []
    for c in DB["cloudFiles"]:
        if c["type"] == 2 and c["ownerId"] == user["id"] and text.lower() in c["name"].lower():
            path, p = [], cloud_node(c["parentId"])
            while p:
                path.insert(0, p["name"])
                p = cloud_node(p["parentId"])
            rows.append({"docid": c["id"], "basename": c["name"], "ext": c["name"].rsplit(".", 1)[-1] if "." in c["name"] else "",
                         "parentpath": "/" + "/".join(path), "editor": user["fullName"], "size": c.get("size", 0),
                         "modified": cloud_micros(c), "next": 0})
    return ok(req, rows)


@route("GET", "/thirdParty/api/cloud/(downloadFile|thumbnailByte)", public=True)
def cloud_file_read(req, kind):
    """The bytes of a file that the account may download (see fileAuth), from the file store."""
    auth = file_auth(req)
    if not auth["success"] or not auth["data"]["canDown"]:
        return Reply(403, json.dumps(fail(req, "没有权限下载"), ensure_ascii=False).encode("utf-8"))
    return file_read(req, "download" if kind == "downloadFile" else "thumbnail", cloud_node(req.param("docid"))["fileId"])


# ---------------------------------------------------------------- shell: campus network, profile, password, scan

for a in DB["apks"]:
    a["fileSize"] = len(FILES[a["fileId"]]["data"])


def network_of(account):
    return DB["network"].get(account)


@route("GET", "/miyun-sam/sam/api/onlineDetail")
def sam_online_detail(req):
    """The account's campus-network record; no data when the account has none."""
    return ok(req, network_of(req.param("userName")))


@route("GET", "/miyun-sam/sam/api/autoLogin/([^/]+)")
def sam_auto_login(req, account):
    """True, with the session's login time and IP beside data, while the account is online."""
    net = network_of(account)
    answer = ok(req, bool(net and net["online"]))
    if answer["data"]:
        answer.update(lastLoginTime=net["lastLoginTime"], lastLoginIP=net["lastLoginIp"])
    return answer


@route("POST", "/miyun-sam/sam/api/login/([^/]+)")
def sam_login(req, account):
    """Opens the account's session from the portal's query string (wlanuserip=<ip>&...)."""
    ip = parse_qs(req.param("queryString")).get("wlanuserip", [""])[0]
    if not user_by("account", account) or not ip:
        return fail(req, "认证参数错误")
    DB["network"][account] = dict(network_of(account) or {"lastLogoutTime": "", "lastOnlineTimes": ""},
                                  online=True, lastLoginTime=now(), lastLoginIp=ip)
    return ok(req, None, "认证成功")


@route("GET", "/miyun-sam/sam/api/obtainUserDEVInfoV")
def sam_device_info(req):
    net = network_of(req.user["account"])
    if not net:
        return fail(req, "没有校园网记录")
    return ok(req, {"lastLoginTime": net["lastLoginTime"], "lastLoginIP": net["lastLoginIp"],
                    "lastLogoutTime": net["lastLogoutTime"], "lastOnlineTimes": net["lastOnlineTimes"]})


@route("GET", "/platform/mobile/users/get/([^/]+)")
def user_profile(req, user_id):
    u = user_by("id", user_id)
    if not u:
        return fail(req, "用户不存在")
    return ok(req, {"userName": u["fullName"], "sexCode": u["sexCode"], "mail": u["mail"],
                    "contactNumber": u["contactNumber"], "accountAvatar": u.get("avatar", "")})


@route("PUT", "/platform/mobile/user/changeAvatar")
def change_avatar(req):
    u = user_by("id", req.param("userId"))
    if not u or u["id"] != req.user["id"]:
        return fail(req, "用户不存在")
    if req.param("avatarPicture") not in FILES:
        return fail(req, "头像文件不存在")
    u["avatar"] = req.param("avatarPicture")
    return ok(req, u["avatar"], "修改成功")


@route("POST", "/platform/mobile/users/resetPassWord")
def reset_password(req):
    u = req.user
    if req.param("userId") != u["id"] or req.param("loginName") != u["account"]:
        return fail(req, "用户不存在")
    if req.param("originalPass") != u["password"]:
        return fail(req, "原密码错误")
    if not req.param("newPass") or req.param("newPass") != req.param("newCheckPass"):
        return fail(req, "两次输入的新密码不一致")
    u["password"] = req.param("newPass")
    return ok(req, None, "密码修改成功")


@route("POST", "/qrCode/login", public=True)
def qr_login(req):
    """A web page's QR login (url is the page's address with its query): the account confirms it."""
    u = user_by("account", req.param("account"))
    if not u or u["password"] != req.param("password"):
        return fail(req, "用户名或密码错误")
    DB.setdefault("qrLogins", []).append({"url": req.param("url"), "account": u["account"], "time": now()})
    return ok(req, None, "扫码登录成功")


@route("POST", "/training/course/activity")
def course_sign(req):
    """A course sign-in by a scanned code ("<kind>:<id>"); once per user and code."""
    signs = DB.setdefault("courseSigns", [])
    if any(s["userId"] == req.param("userId") and s["message"] == req.param("message") for s in signs):
        return fail(req, "您已签到")
    signs.append({"userId": req.param("userId"), "message": req.param("message"), "time": now()})
    return ok(req, None, "课程签到成功")


@route("POST", "/learning/mobile/api/activity/signIn")
def net_activity_sign(req):
    a = next((a for a in DB["netActivities"] if a["id"] == req.param("activityId")), None)
    if not a or req.param("userId") not in a["memberIds"]:
        return fail(req, "您不是该活动的成员")
    if req.param("userId") in a.setdefault("signIds", []):
        return fail(req, "您已签到")
    a["signIds"].append(req.param("userId"))
    return ok(req, None, "活动签到成功")


# ---------------------------------------------------------------- contacts: friend groups, requests, organisations

def groups_of(user_id):
    return [g for g in DB["friendGroups"] if g["ownerId"] == user_id]


def friends_of(user_id):
    return {m for g in groups_of(user_id) for m in g["memberIds"]}


def group_by_id(group_id):
    return next((g for g in DB["friendGroups"] if g["id"] == group_id), None)


def relation_id(g, uid):
    """A friend's place in a group: "<groupId>-<friendId>"."""
    return g["id"] + "-" + uid


def member_json(g, u):
    return {"id": relation_id(g, u["id"]), "yhid": u["id"], "fullName": u["fullName"], "tel": u["contactNumber"],
            "avatar": AVATAR_URL + u["avatar"] if u.get("avatar") else "", "groupType": g["type"],
            "schoolName": DB["school"]["name"], "positions": u.get("position", "")}


def pending_to(user_id):
    return [r for r in DB["friendRequests"] if r["friendId"] == user_id and r["state"] == "0"]


@route("GET", "/social/mobile/contacts/my/group")
def my_groups(req):
    """The user's friend groups with their members."""
    return ok(req, [{"id": g["id"], "groupName": g["groupName"], "type": g["type"], "start": "0",
                     "list": [member_json(g, u) for u in map(lambda i: user_by("id", i), g["memberIds"]) if u]}
                    for g in groups_of(req.param("userId") or req.user["id"])])


@route("GET", "/social/mobile/contacts/my/group/member")
def my_group_members(req):
    """Members of my group contactId (of all my groups when it is empty) whose name holds fullName."""
    g = group_by_id(req.param("contactId"))
    return ok(req, [member_json(g2, u) for g2 in ([g] if g else groups_of(req.param("userId") or req.user["id"]))
                    for u in map(lambda i: user_by("id", i), g2["memberIds"]) if u and req.param("fullName") in u["fullName"]])


@route("GET", "/social/mobile/contacts/parent/([^/]+)")
def student_parents(req, student_id):
    s = next((s for c in DB["classes"] for s in c["students"] if s["id"] == student_id), None)
    if not s:
        return fail(req, "学生不存在")
    return ok(req, [{"id": p["id"], "fullName": p["fullName"], "relation": p["relation"], "phone": p["contactNumber"], "avatar": ""}
                    for p in s["parents"]])


@route("GET", "/social/mobile/contacts/my/group/([^/]+)")
def my_counts(req, user_id):
    """How many requests wait for the user's answer (news), and how many friends they have."""
    u = user_by("id", user_id) or {}
    return ok(req, {"userName": u.get("fullName"), "sexCode": u.get("sexCode"), "mail": u.get("mail"),
                    "contactNumber": u.get("contactNumber"), "news": len(pending_to(user_id)),
                    "friend": len(friends_of(user_id))})


@route("POST", "/social/mobile/contacts/findUser")
def find_user(req):
    """relationId's card as userId sees it: classes they teach (else the school), friendship, the
    group they are in, and the master-apprentice relation (isMaster "1": they are userId's apprentice;
    isApprentice: userId is theirs)."""
    me, u = req.param("userId") or req.user["id"], user_by("id", req.param("relationId"))
    if not u:
        return fail(req, "用户不存在")
    org = lambda name: {"organName": name, "contactAddress": u["contactNumber"]}
    g = next((g for g in groups_of(me) if u["id"] in g["memberIds"]), None)
    return ok(req, {"id": u["id"], "fullName": u["fullName"], "userName": u["fullName"], "sex": "1" if u["type"] == "3" else "2",
                    "avatar": AVATAR_URL + u["avatar"] if u.get("avatar") else "", "contactAddress": u["contactNumber"],
                    "schoolName": DB["school"]["name"], "isTeacher": u["type"] == "3",
                    "ishy": "1" if u["id"] in friends_of(me) else "0",
                    "isMaster": "1" if any(g2["type"] == "1" and u["id"] in g2["memberIds"] for g2 in groups_of(me)) else "0",
                    "isApprentice": any(g2["type"] == "1" and me in g2["memberIds"] for g2 in groups_of(u["id"])),
                    "classs": [org(c["className"]) for c in DB["classes"] if u["id"] in c["teacherIds"]],
                    "teaches": [org(DB["school"]["name"])],
                    "groupId": g["id"] if g else None, "groupName": g["groupName"] if g else None,
                    "relationId": relation_id(g, u["id"]) if g else None})


@route("GET", "/social/mobile/contacts/deleteFriend")
def delete_friend(req):
    """Ends a friendship: each leaves the other's groups."""
    me, other = req.param("userId"), req.param("delId")
    if other not in friends_of(me):
        return fail(req, "对方不是您的好友")
    for a, b in ((me, other), (other, me)):
        for g in groups_of(a):
            g["memberIds"] = [m for m in g["memberIds"] if m != b]
    return ok(req, None, "删除成功")


@route("POST", "/social/mobile/contacts/delAcceptApprs")
def dissolve_apprentice(req):
    """Ends a master-apprentice relation: each leaves the other's master-apprentice groups."""
    master, apprentice = req.param("masterId"), req.param("apprenticeId")
    found = False
    for a, b in ((master, apprentice), (apprentice, master)):
        for g in groups_of(a):
            if g["type"] == "1" and b in g["memberIds"]:
                g["memberIds"].remove(b)
                found = True
    return ok(req, None, "解除成功") if found else fail(req, "你们不是师徒关系")


@route("POST", "/social/mobile/contacts/removeFriend")
def move_friend(req):
    """Moves the friend of relation id into groupId, a group of the same owner."""
    group_id, _, uid = req.param("id").partition("-")
    old, new = group_by_id(group_id), group_by_id(req.param("groupId"))
    if not old or uid not in old["memberIds"] or not new or new["ownerId"] != old["ownerId"]:
        return fail(req, "分组不存在")
    old["memberIds"].remove(uid)
    if uid not in new["memberIds"]:
        new["memberIds"].append(uid)
    return ok(req, None, "转移成功")


@route("POST", "/social/mobile/contacts/addGroup")
def add_group(req):
    me, name = req.param("userId") or req.user["id"], req.param("groupName").strip()
    if not name:
        return fail(req, "请输入分组名称")
    if any(g["groupName"] == name for g in groups_of(me)):
        return fail(req, "不能新建相同的分组")
    g = {"id": new_id(), "groupName": name, "type": "0", "ownerId": me, "memberIds": []}
    DB["friendGroups"].append(g)
    return ok(req, g["id"], "创建成功")


@route("POST", "/social/mobile/contacts/createMasAndApprGroup")
def add_apprentice_group(req):
    """The user's one master-apprentice group (type "1")."""
    me, name = req.param("userId") or req.user["id"], req.param("groupName").strip()
    if not name:
        return fail(req, "请输入群组名称")
    if any(g["type"] == "1" for g in groups_of(me)):
        return fail(req, "只能创建一个师徒组")
    g = {"id": new_id(), "groupName": name, "type": "1", "ownerId": me, "memberIds": []}
    DB["friendGroups"].append(g)
    return ok(req, g["id"], "创建成功")


@route("POST", "/group/update")
def rename_group(req):
    g, name = group_by_id(req.param("groupId")), req.param("name").strip()
    if not g or g["ownerId"] != (req.param("userId") or req.user["id"]):
        return fail(req, "分组不存在")
    if not name or any(o["groupName"] == name for o in groups_of(g["ownerId"])):
        return fail(req, "分组名称不能为空或重复")
    g["groupName"] = name
    return ok(req, g["id"], "修改成功")


@route("POST", "/social/mobile/contacts/deleteGroup")
def delete_group(req):
    g = group_by_id(req.param("id"))
    if not g or g["ownerId"] != req.user["id"]:
        return fail(req, "分组不存在")
    if g["memberIds"]:
        return fail(req, "该分组有成员不能直接删除")
    DB["friendGroups"].remove(g)
    return ok(req, g["id"], "删除成功")


@route("GET", "/social/mobile/contacts/Organ")
def organisations(req):
    """The school as the root organisation, its classes as the children."""
    s = DB["school"]
    return ok(req, [{"id": s["id"], "orgName": s["name"],
                     "children": [{"id": c["id"], "orgName": c["className"], "children": []} for c in DB["classes"]]}])


@route("POST", "/social/mobile/contacts/queryUser")
def query_user(req):
    """Users whose account holds logName; ishy "1" for the asking user's friends."""
    me, key = req.param("userId") or req.user["id"], req.param("logName").strip()
    return ok(req, [{"userId": u["id"], "name": u["fullName"], "avatar": AVATAR_URL + u["avatar"] if u.get("avatar") else "",
                     "ishy": "1" if u["id"] in friends_of(me) else "0"}
                    for u in DB["users"] if key and key in u["account"]])


def add_request(req, kind, user_id, friend_id):
    """A request of user_id to friend_id (type "0" friend, "1" to be friend_id's apprentice); groupId is
    user_id's group that friend_id joins once it is accepted."""
    g = group_by_id(req.param("groupId"))
    if not user_by("id", friend_id) or not g or g["ownerId"] != user_id:
        return fail(req, "请选择分组")
    if any(r for r in pending_to(friend_id) if r["userId"] == user_id and r["type"] == kind):
        return fail(req, "请求已发送，请等待验证")
    DB["friendRequests"].append({"id": new_id(), "userId": user_id, "friendId": friend_id, "groupId": g["id"],
                                 "type": kind, "state": "0", "createTime": now()})
    return ok(req, None, "请求已发送")


@route("POST", "/social/mobile/contacts/addFriend")
def add_friend(req):
    me, other = req.param("userId") or req.user["id"], req.param("friendId")
    if other in friends_of(me):
        return fail(req, "对方已是您的好友")
    return add_request(req, "0", me, other)


@route("POST", "/social/mobile/contacts/addMaster")
def add_master(req):
    return add_request(req, "1", req.param("apprenticeId"), req.param("masterId"))


@route("POST", "/social/mobile/contacts/validationMessages")
def validation_messages(req):
    """Requests waiting for the user's answer, newest first, one page of start/length."""
    rows = sorted(pending_to(req.param("userId") or req.user["id"]), key=lambda r: r["createTime"], reverse=True)
    start, length = int(req.param("start", "0") or 0), int(req.param("length", "20") or 20)
    return ok(req, [dict(r, userName=user_by("id", r["userId"])["fullName"],
                         avatar=AVATAR_URL + user_by("id", r["userId"])["avatar"]) for r in rows[start:start + length]])


def accept_request(req, request_id, group_id, me):
    """The answer to a request to me: its sender joins my group group_id, I join the sender's group."""
    r = next((r for r in pending_to(me) if r["id"] == request_id), None)
    g = group_by_id(group_id)
    if not r or not g or g["ownerId"] != me:
        return fail(req, "验证消息不存在")
    for group, uid in ((g, r["userId"]), (group_by_id(r["groupId"]), me)):
        if group and uid not in group["memberIds"]:
            group["memberIds"].append(uid)
    r["state"] = "1"
    return ok(req, None, "验证通过")


@route("POST", "/social/mobile/contacts/updateStates")
def accept_friend(req):
    return accept_request(req, req.param("id"), req.param("groupId"), req.param("userId") or req.user["id"])


@route("POST", "/social/mobile/contacts/acceptAppr")
def accept_apprentice(req):
    return accept_request(req, req.param("id"), req.param("groupId"), req.param("masterId") or req.user["id"])


@route("POST", "/social/mobile/contacts/getMasAndApprList")
def apprentice_groups(req):
    """The user's master-apprentice groups."""
    me = req.param("userId") or req.user["id"]
    return ok(req, [{"id": g["id"], "yhid": me, "groupName": g["groupName"]} for g in groups_of(me) if g["type"] == "1"])


# ---------------------------------------------------------------- class and personal dynamics

FILE_URL = "http://cloud.campus.example/gateway/zuul/filesystem/file/"


def page_of(req, rows, number="start", size="length"):
    """One page of rows: the number parameter is the page number (from 1; 0 counts as 1), size its size (20)."""
    start, length = max(int(req.param(number, "1") or 1), 1), int(req.param(size, "20") or 20)
    return rows[(start - 1) * length:start * length]


def teacher_classes(user_id):
    return [c for c in DB["classes"] if user_id in c["teacherIds"]]


def class_post_item(p, me):
    """A class post as the list shows it. Its receivers are the class's parents and teachers but the author."""
    cls = next(c for c in DB["classes"] if c["id"] == p["classId"])
    author = user_by("id", p["userId"])
    receivers = [i for i in [pa["id"] for s in cls["students"] for pa in s["parents"]] + cls["teacherIds"] if i != p["userId"]]
    read = [i for i in receivers if i in p["readIds"]]
    return {"id": p["id"], "dtId": p["id"], "userId": p["userId"], "fullName": author["fullName"],
            "avatar": AVATAR_URL + author["avatar"], "content": p["content"], "publishTime": p["publishTime"],
            "name": cls["className"], "commentTotal": str(len(p["comments"])), "commentStatus": p.get("commentStatus", "1"),
            "readTotal": str(len(receivers)), "markReadTotal": str(len(read)), "unReadTotal": str(len(receivers) - len(read)),
            "currentReadStatus": "1" if me == p["userId"] or me in p["readIds"] else "0",
            "enableDelete": "1" if me == p["userId"] else "0", "atUserIds": p.get("atUserIds", ""),
            "images": [{"id": f, "attachmentId": f, "type": 0, "imageTitle": FILES[f]["filename"],
                        "imageUrl": FILE_URL + "download/" + f, "thumbnailImage": FILE_URL + "thumbnail/" + f} for f in p["imageIds"]],
            "videoUrl": p.get("videoId", ""), "thumbnailImage": FILE_URL + "thumbnail/" + p["videoId"] if p.get("videoId") else ""}


def class_post_of(req, post_id):
    """The post, when it is in one of the user's classes."""
    mine = {c["id"] for c in teacher_classes(req.user["id"])}
    return next((p for p in DB["posts"] if p["id"] == post_id and p["classId"] in mine), None)


@route("GET", "/social/mobile/dynamics/class/post/tealist/([^/]+)/teacher")
def class_post_classes(req, user_id):
    return ok(req, [{"id": c["id"], "name": c["className"]} for c in teacher_classes(user_id)])


@route("GET", "/social/mobile/dynamics/class/post/classlist/([^/]+)/([^/]+)")
def class_post_list(req, user_id, kind):
    """Posts of the user's classes (or of classId only), newest first, one page."""
    ids = [c["id"] for c in teacher_classes(user_id) if req.param("classId") in ("", c["id"])]
    rows = sorted((p for p in DB["posts"] if p["classId"] in ids), key=lambda p: p["publishTime"], reverse=True)
    return ok(req, {"classDynamicList": [class_post_item(p, user_id) for p in page_of(req, rows)], "Total": len(rows)})


@route("POST", "/social/mobile/dynamics/class/post/markread")
def class_post_read(req):
    p = class_post_of(req, req.param("id"))
    if not p:
        return fail(req, "动态不存在")
    if req.param("userId") not in p["readIds"]:
        p["readIds"].append(req.param("userId"))
    return ok(req, p["id"], "已读")


@route("GET", "/social/mobile/dynamics/class/post/comment/list/([^/]+)")
def class_post_comments(req, post_id):
    p = class_post_of(req, post_id)
    if not p:
        return fail(req, "动态不存在")
    rows = [{"fullName": c["fullName"], "content": c["content"], "commentTime": c["createTime"],
             "avatar": AVATAR_URL + user_by("id", c["userId"])["avatar"] if user_by("id", c["userId"]) else ""} for c in p["comments"]]
    return ok(req, {"aaData": page_of(req, rows, "pageNumber", "pageSize"), "total": str(len(rows)), "iTotalRecords": str(len(rows))})


@route("POST", "/social/mobile/dynamics/class/post/publish")
def class_post_comment(req):
    """A comment; a post whose commentStatus is "0" (closed) takes none but its author's."""
    p, me = class_post_of(req, req.param("dynamicId")), req.param("userId") or req.user["id"]
    if not p:
        return fail(req, "动态不存在")
    if not req.param("content").strip():
        return fail(req, "请输入评论内容")
    if p.get("commentStatus") == "0" and p["userId"] != me:
        return fail(req, "该动态已关闭评论")
    p["comments"].append({"id": new_id(), "userId": me, "fullName": user_by("id", me)["fullName"], "content": req.param("content"),
                          "createTime": now(), "replyUserId": req.param("replyUserId")})
    return ok(req, None, "评论成功")


@route("POST", "/social/mobile/dynamics/class/post/dynamic")
def class_post_publish(req):
    """A new post in one of the user's classes: pictures or a video from the file store, the children
    it @-mentions (atUserIds, comma-separated; empty is everyone) and the comment permission."""
    m = req.json or {}
    cls = next((c for c in teacher_classes(m.get("userId") or req.user["id"]) if c["id"] == m.get("clsOrGroupId")), None)
    if not cls:
        return fail(req, "请先选择班级")
    if not (m.get("content") or "").strip():
        return fail(req, "请先输入内容")
    files = [f["attachmentId"] for f in (m.get("pictureFileList") or []) + (m.get("videoFileList") or [])]
    if any(f not in FILES for f in files):
        return fail(req, "文件不存在")
    p = {"id": new_id(), "classId": cls["id"], "userId": m.get("userId") or req.user["id"], "content": m["content"],
         "publishTime": now(), "imageIds": [f["attachmentId"] for f in m.get("pictureFileList") or []],
         "videoId": "".join(f["attachmentId"] for f in m.get("videoFileList") or []), "readIds": [], "praiseIds": [],
         "comments": [], "atUserIds": m.get("atUserIds") or "", "commentStatus": str(m.get("commentStatus", 1))}
    DB["posts"].append(p)
    return ok(req, p["id"], "发布成功")


@route("GET", "/class/students/([^/]+)")
def class_students(req, class_id):
    cls = next((c for c in DB["classes"] if c["id"] == class_id), None)
    if not cls:
        return fail(req, "班级不存在")
    return ok(req, [{"id": s["id"], "fullName": s["fullName"], "avatar": ""} for s in cls["students"]])


@route("GET", "/zuul/filesystem/api/convert/begin/([^/]+)")
def convert_begin(req, file_id):
    if file_id not in FILES:
        return fail(req, "文件不存在")
    FILES[file_id]["converted"] = True
    return {"code": "0", "message": "转换已开始"}


def weibo_by(wb_id):
    return next((w for w in DB["weibos"] if w["id"] == wb_id), None)


def follows(user_id, focus_id):
    return any(f["userId"] == user_id and f["focusId"] == focus_id for f in DB["follows"])


def weibo_media(w):
    """The post's pictures, video or resource, as attachments: (attachmentId, title, sourceType, sourceId)."""
    if w.get("resourceId"):
        r = next(r for r in DB["resources"] if r["id"] == w["resourceId"])
        return [("", r["title"], 1, r["id"])]
    return [(f, FILES[f]["filename"], 0, "") for f in w.get("imageIds", []) + ([w["videoId"]] if w.get("videoId") else [])]


def weibo_item(w, me):
    """A personal post as the feed shows it. type: "" text, "0" pictures, "1" video, "2" resource. A forward's
    parent is its root post; a forward whose root is deleted has an empty parent and transType "1"."""
    author, parent = user_by("id", w["userId"]), weibo_by(w.get("parentId"))
    media = weibo_media(w)
    return {"id": w["id"], "userId": w["userId"], "userName": author["fullName"], "avatar": AVATAR_URL + author["avatar"],
            "content": w["content"], "publicTime": w["publicTime"], "type": w["type"], "videoUrl": w.get("videoId", ""),
            "transType": "1" if w.get("parentId") and not parent else "0",
            "zfUser": user_by("id", parent["userId"])["fullName"] if parent else "",
            "plTotal": len(w["comments"]), "dzTotal": len(w["likeIds"]), "sfdz": 1 if me in w["likeIds"] else 0,
            "zfTotal": sum(x.get("parentId") == w["id"] for x in DB["weibos"]), "sfgz": 1 if follows(me, w["userId"]) else 0,
            "image": [FILE_URL + "download/" + f for f in w.get("imageIds", [])],
            "thumbnailImage": [FILE_URL + "thumbnail/" + f for f in w.get("imageIds", [])],
            "imageList": [{"sourceType": t, "sourceId": s or a, "imageTitle": n} for a, n, t, s in media],
            "parent": {"id": parent["id"], "name": user_by("id", parent["userId"])["fullName"], "content": parent["content"],
                       "type": int(parent["type"] or -1),
                       "attachments": [{"attachmentId": a, "attachmentTile": n, "sourceType": t, "sourceId": s}
                                       for a, n, t, s in weibo_media(parent)]}
            if parent else {"id": "", "name": "", "content": "", "type": -1, "attachments": []}}


def weibo_visible(w, user_id):
    """Own posts, posts for everyone (viewType "0"), and those for groups (authority) of the author's that hold the user."""
    return w["userId"] == user_id or w.get("viewType", "0") != "1" or any(
        user_id in g["memberIds"] for g in DB["friendGroups"] if g["id"] in w.get("authority", []))


@route("GET", "/social/mobile/dynamics/weiBo/dynamicList/([^/]+)/teacher")
def weibo_list(req, user_id):
    rows = sorted((w for w in DB["weibos"] if weibo_visible(w, user_id)), key=lambda w: w["publicTime"], reverse=True)
    return ok(req, {"list": [weibo_item(w, user_id) for w in page_of(req, rows)], "total": len(rows)})


@route("POST", "/social/mobile/dynamics/weiBo/addContent")
def weibo_publish(req):
    """A new post (DynamicpersonModel): text, pictures or a video; viewType "1" shows it only to the
    groups of the author's named by the authority query values."""
    m = req.json or {}
    me, groups = m.get("yhId") or req.user["id"], req.args.get("authority", [])
    if not (m.get("content") or "").strip():
        return fail(req, "请先输入内容")
    if m.get("viewType") == "1" and not [g for g in DB["friendGroups"] if g["id"] in groups and g["ownerId"] == me]:
        return fail(req, "请指定发送范围")
    pictures, videos = [f["attachmentId"] for f in m.get("pictureFileList") or []], [f["attachmentId"] for f in m.get("videoFileList") or []]
    if any(f not in FILES for f in pictures + videos):
        return fail(req, "文件不存在")
    w = {"id": new_id(), "userId": me, "content": m["content"], "publicTime": now(), "type": "0" if pictures else "1" if videos else "",
         "imageIds": pictures, "videoId": "".join(videos), "viewType": m.get("viewType") or "0",
         "authority": groups if m.get("viewType") == "1" else [], "likeIds": [], "comments": []}
    DB["weibos"].append(w)
    return ok(req, w["id"], "发布成功")


@route("POST", "/social/mobile/dynamics/weiBo/addContentNot")
def weibo_forward(req):
    """A forward of the root post parentId by publisherId; forwarding a forward keeps its text after "//@"."""
    root, me = weibo_by(req.param("parentId")), req.param("publisherId") or req.user["id"]
    if not root:
        return fail(req, "原动态已删除")
    if not req.param("content").strip():
        return fail(req, "请输入转发内容")
    content = req.param("content") + ("//@%s: %s" % (req.param("atPersonName"), req.param("atPersonContent")) if req.param("atPersonId") else "")
    w = {"id": new_id(), "userId": me, "content": content, "publicTime": now(), "type": "", "parentId": root["id"],
         "viewType": "0", "likeIds": [], "comments": []}
    DB["weibos"].append(w)
    return ok(req, w["id"], "转发成功")


@route("POST", "/social/mobile/dynamics/weiBo/delDynamic/([^/]+)/([^/]+)")
def weibo_delete(req, wb_id, user_id):
    w = weibo_by(wb_id)
    if not w or w["userId"] != user_id:
        return fail(req, "只能删除自己的动态")
    DB["weibos"].remove(w)
    return ok(req, wb_id, "删除成功")


@route("POST", "/social/mobile/dynamics/weiBo/dynamicDz/([^/]+)/([^/]+)")
def weibo_like(req, user_id, wb_id):
    """Likes the post, or takes the like back when the user already likes it."""
    w = weibo_by(wb_id)
    if not w:
        return fail(req, "动态不存在")
    if user_id in w["likeIds"]:
        w["likeIds"].remove(user_id)
        return ok(req, len(w["likeIds"]), "取消点赞成功")
    w["likeIds"].append(user_id)
    return ok(req, len(w["likeIds"]), "点赞成功")


@route("GET", "/social/mobile/dynamics/weiBo/plList/([^/]+)")
def weibo_comments(req, wb_id):
    w = weibo_by(wb_id)
    if not w:
        return fail(req, "动态不存在")
    rows = [dict(c, userName=user_by("id", c["userId"])["fullName"], avatar=user_by("id", c["userId"])["avatar"])
            for c in reversed(w["comments"])]
    return ok(req, {"list": rows, "total": len(rows)})


@route("POST", "/social/mobile/dynamics/weiBo/addComment")
def weibo_comment(req):
    """A comment; plId names whom it replies to, kept as the comment's replyUserId."""
    w = weibo_by(req.param("wbId"))
    if not w:
        return fail(req, "动态不存在")
    if not req.param("content").strip():
        return fail(req, "请输入评论内容")
    w["comments"].append({"id": new_id(), "userId": req.param("userId") or req.user["id"], "content": req.param("content"),
                          "piTime": now(), "replyUserId": req.param("plId")})
    return ok(req, None, "评论成功")


@route("GET", "/social/mobile/dynamics/weibo/focuseCancelOrAdd/([^/]+)/([^/]+)/([01])")
def weibo_follow(req, user_id, focus_id, add):
    if user_id == focus_id or not user_by("id", focus_id):
        return fail(req, "不能关注该用户")
    DB["follows"] = [f for f in DB["follows"] if not (f["userId"] == user_id and f["focusId"] == focus_id)]
    if add == "1":
        DB["follows"].append({"userId": user_id, "focusId": focus_id})
    return ok(req, None, "关注成功" if add == "1" else "已取消关注")


@route("GET", "/social/mobile/dynamics/weibo/focuseList/([^/]+)")
def weibo_follow_list(req, user_id):
    rows = [{"id": u["id"], "name": u["fullName"], "headimage": u["avatar"], "focusStatus": "1"}
            for u in (user_by("id", f["focusId"]) for f in DB["follows"] if f["userId"] == user_id) if u]
    return ok(req, {"list": rows, "total": len(rows)})


@route("GET", "/social/mobile/dynamics/weiBo/selectUser")
def weibo_user_search(req):
    """Teachers but the user whose name holds userName; type and focusStatus "1" for those the user follows."""
    me = req.param("userId") or req.user["id"]
    return ok(req, [{"gzrid": u["id"], "gzrName": u["fullName"], "id": u["id"], "name": u["fullName"], "headimage": u["avatar"],
                     "type": "1" if follows(me, u["id"]) else "0", "focusStatus": "1" if follows(me, u["id"]) else "0"}
                    for u in DB["users"] if u["type"] == "3" and u["id"] != me and req.param("userName") in u["fullName"]])


# ---------------------------------------------------------------- training (learn): classes, course activities, video notes, auto-training records

@route("GET", "/training/course/getLearningClasses")
def learning_classes(req):
    """The training classes userId studies in, of one state (nowClassType 1 going on, 2 ended),
    one page of start (from 1) and length."""
    rows = [dict((k, v) for k, v in c.items() if k != "studentIds") for c in DB["trainingClasses"]
            if req.param("userId") in c["studentIds"] and str(c["nowClassType"]) == req.param("nowClassType")]
    start, length = max(int(req.param("start", "1") or 1), 1), int(req.param("length", "10") or 10)
    return ok(req, {"list": rows[(start - 1) * length:start * length]})


@route("GET", "/training/course/beginActivity")
def activity_begin(req):
    """Begins an activity (a video or a document) of the user's course record, and the course with it."""
    cr = next((c for c in DB["courseRecords"] if c["id"] == req.param("courseRecordId")
               and c["classCourseId"] == req.param("classCourseId") and c["userId"] == req.user["id"]), None)
    if not cr or not req.param("activityRecordId"):
        return fail(req, "课程记录不存在")
    if cr["status"] == "0":
        cr.update(status="1", beginTime=now())
    cr.setdefault("activities", {}).setdefault(req.param("activityRecordId"),
                                               {"activityId": req.param("activityId"), "status": "1", "beginTime": now()})
    return ok(req, cr)


@route("GET", "/training/course/checkWatchTime")
def watch_time(req):
    """How far (seconds) the user has watched a video of a course record."""
    cr, v = video_record(req, req.param("recordId"))
    if not v or not req.param("watchTime").isdigit():
        return fail(req, "学习记录不存在")
    v["watchedSeconds"] = max(int(req.param("watchTime")), v.get("watchedSeconds", 0))
    return ok(req, v["recordId"])


def video_note(req, note_id):
    return next((n for n in DB["videoNotes"] if n["id"] == note_id and n["userId"] == req.user["id"]), None)


@route("GET", "/training/course/getVideoNotes")
def video_notes(req):
    """Notes on a video; filter is "key=value;..." (resourceId is the video, userId the author), newest first."""
    f = dict(kv.split("=", 1) for kv in req.param("filter").split(";") if "=" in kv)
    rows = [n for n in DB["videoNotes"] if n["resourceId"] == f.get("resourceId") and n["userId"] == f.get("userId")]
    start, length = int(req.param("start", "0") or 0), int(req.param("length", "20") or 20)
    rows = sorted(rows, key=lambda n: int(n["addDate"]), reverse=True)[start:start + length]
    return ok(req, {"list": [{k: n[k] for k in ("id", "userName", "noteContent", "addDate")} for n in rows]})


@route("POST", "/training/course/addVideoNotes/v2")
def video_note_add(req):
    if not req.param("noteContent").strip() or not req.param("resourceId"):
        return fail(req, "请先输入内容")
    DB["videoNotes"].append({"id": new_id(), "userId": req.user["id"], "userName": req.user["fullName"],
                             "resourceId": req.param("resourceId"), "courseId": req.param("courseId"),
                             "noteContent": req.param("noteContent"), "addDate": str(int(time.time() * 1000))})
    return ok(req, None, "添加成功")


@route("PUT", "/training/course/updateVideoNote/v2")
def video_note_update(req):
    n = video_note(req, req.param("id"))
    if not n:
        return fail(req, "笔记不存在")
    n["noteContent"] = req.param("noteContent")
    return ok(req, None, "修改成功")


@route("GET", "/training/course/deleteVideoNote")
def video_note_delete(req):
    n = video_note(req, req.param("Id"))
    if not n:
        return fail(req, "笔记不存在")
    DB["videoNotes"].remove(n)
    return ok(req, None, "删除成功")


@route("POST", "/training/ActiveLearn/addResourceRecord")
def resource_record(req):
    """The user opened an auto-training video (businessId): a watching record."""
    if not req.param("businessId"):
        return fail(req, "视频不存在")
    rec = {"id": new_id(), "userId": req.user["id"], "businessId": req.param("businessId"), "createTime": now()}
    DB.setdefault("resourceRecords", []).append(rec)
    return ok(req, rec["id"])


@route("GET", "/zuul/filesystem/file/update/([^/]+)")
def file_keep(req, file_id):
    """An uploaded file is put to use (kept)."""
    if file_id not in FILES:
        return fail(req, "文件不存在")
    FILES[file_id]["kept"] = True
    return ok(req, file_id)


# ---------------------------------------------------------------- lesson preparation, collaborative lessons, homework and video notes

def prep_of(req):
    """The lesson preparation named by tpId, when the user takes part in it."""
    lp = next((p for p in DB["lessonPreparations"] if p["id"] == req.param("tpId")), None)
    return lp if lp and req.user["id"] in lp["participantIds"] + [lp["creatorId"]] else None


@route("GET", "/prepare/mobile/coordinations/list")
def prep_list(req):
    """The collaborative lesson preparations the user (userId) takes part in, newest first."""
    rows = [p for p in DB["lessonPreparations"] if req.param("userId") in p["participantIds"] + [p["creatorId"]]]
    return ok(req, [{"id": p["id"], "title": p["title"], "status": p["status"]}
                    for p in sorted(rows, key=lambda p: p["createTime"], reverse=True)])


@route("GET", "/prepare/mobile/coordinations/stageInfo")
def prep_steps(req):
    """The steps of a lesson preparation in order, each with its messages (marks), oldest first."""
    lp = prep_of(req)
    if not lp:
        return fail(req, "备课不存在")
    return ok(req, [dict(partName=s["partName"], id=s["id"], cjsj=s["cjsj"], type=s["type"],
                         marks=[m for m in DB.setdefault("coordinationMessages", []) if m["partId"] == s["id"]])
                    for s in DB["prepSteps"] if s["tpId"] == lp["id"]])


@route("GET", "/prepare/mobile/coordinations/bkUser")
def prep_members(req):
    """The participants, the creator (type "1", the main one) first; image is the avatar's file id."""
    lp = prep_of(req)
    if not lp:
        return fail(req, "备课不存在")
    ids = [lp["creatorId"]] + [i for i in lp["participantIds"] if i != lp["creatorId"]]
    return ok(req, [{"type": "1" if i == lp["creatorId"] else "0", "image": user_by("id", i)["avatar"]} for i in ids])


@route("GET", "/prepare/mobile/coordinations/fileImage")
def prep_step_file(req):
    """A step's document as page images: page n (from 1) is wordPath + n."""
    lp = prep_of(req)
    step = next((s for s in DB["prepSteps"] if lp and s["tpId"] == lp["id"] and s["id"] == req.param("partId")), None)
    if not step:
        return fail(req, "环节不存在")
    return ok(req, {"partId": step["id"], "count": str(len(step["pageIds"])), "oldpartId": "",
                    "wordPath": "http://files.example/gateway/zuul/filesystem/file/convertresult/%s/" % step["id"]})


@route("GET", "/zuul/filesystem/file/convertresult/([^/]+)/([0-9]+)", public=True)
def prep_step_page(req, part_id, n):
    pages = next((s["pageIds"] for s in DB["prepSteps"] if s["id"] == part_id), [])
    return file_read(req, "originaldata", pages[int(n) - 1] if 0 < int(n) <= len(pages) else "")


@route("GET", "/prepare/mobile/lessonInfos/([^/]+)")
def lesson_info(req, lesson_id):
    """One lesson of the user's own preparations (what the lesson pages read)."""
    li = next((l for l in DB["lessonInfos"] if l["id"] == lesson_id and l["userId"] == req.user["id"]), None)
    return ok(req, li) if li else fail(req, "课时不存在")


@route("POST", "/prepare/mobile/lessonInfos/teaching/([^/]+)")
def lesson_reflection(req, lesson_id):
    """Saves the teaching reflection of one of the user's lessons."""
    li = next((l for l in DB["lessonInfos"] if l["id"] == lesson_id and l["userId"] == req.user["id"]), None)
    if not li:
        return fail(req, "课时不存在")
    li["teaching"] = req.param("teaching")
    return ok(req, None, "保存成功")


@route("GET", "/task/student/([^/]+)")
def task_answers(req, question_id):
    """The students' answers to one question of a task in a class, with the check status asked for (if any)."""
    rows = [a for a in DB["taskAnswers"] if a["questionId"] == question_id and a["taskId"] == req.param("taskId")
            and a["classId"] == req.param("classId") and req.param("checkStatus") in ("", a["checkStatus"])]
    return ok(req, {"correctList": [{"answer": a["answer"]} for a in rows]})


# ---------------------------------------------------------------- net research activities: filter options, topic sub-activities, video comments, sign-in, live discussion

NET_ROOMS = {}  # video id -> the open live-discussion websockets in its room, each with its user {id, name}


@route("GET", "/learning/mobile/api/init/param")
def net_activity_params(req):
    """The list's filter options: states and organisation forms by the names the list gives them,
    activity types, terms, grades and subjects from the data."""
    return ok(req, dict(DB["netActivityParams"], activityState=[{"name": n, "value": v} for v, n in STATUS_NAMES.items()],
                        organizationType=[{"name": n, "value": v} for v, n in ORG_NAMES.items()]))


@route("GET", "/learning/mobile/api/([^/]+)/([^/]+)/activity")
def net_sub_activities(req, activity_id, user_id):
    """The user's activities under a topic activity, in the order they take place."""
    rows = sorted((a for a in net_activities_of(user_id) if a.get("parentId") == activity_id), key=lambda a: a["startTime"])
    return ok(req, [net_activity_item(a) for a in rows])


@route("GET", "/learning/mobile/api/activity/([^/]+)/([^/]+)")
def net_video_comments(req, activity_id, video_id):
    """The comments on a video of an activity, oldest first, with their authors' names and avatars."""
    return ok(req, [dict(c, commentatorName=user_by("id", c["commentatorId"])["fullName"],
                         accountAvatar=user_by("id", c["commentatorId"])["avatar"]) for c in DB["netVideoComments"]
                    if c["activityId"] == activity_id and c["videoLessonId"] == video_id])


@route("POST", "/learning/mobile/api/activity/([^/]+)/([^/]+)")
def net_video_comment_add(req, activity_id, video_id):
    if not req.param("content").strip():
        return fail(req, "请输入评论内容")
    if not any(a["id"] == activity_id for a in DB["netActivities"]):
        return fail(req, "活动不存在")
    DB["netVideoComments"].append({"id": new_id(), "activityId": activity_id, "videoLessonId": video_id,
                                   "commentatorId": req.param("commentatorId") or req.user["id"], "content": req.param("content"),
                                   "sTime": req.param("sTime"), "eTime": req.param("eTime"), "createTime": str(int(time.time() * 1000))})
    return ok(req, DB["netVideoComments"][-1]["id"], "评论成功")


def net_room_send(room_id, members, text=None):
    """Sends text, or else the room's user list (type 0), to the members."""
    text = text or json.dumps({"type": 0, "roomId": room_id, "users": [u for _, u in NET_ROOMS[room_id]]}, ensure_ascii=False)
    for ws, _ in members:
        try:
            ws.send(text)
        except OSError:
            pass  # a socket that has gone is dropped by its own thread


@websocket("/appserver/echo")
def net_discussion(ws):
    """The live discussion of a video. The query is one percent-encoded "fullName=…&roomId=…&avatar=…&userId=…".
    Whenever someone comes or goes the room gets its user list; a message goes to the users its
    "to" names (the room id names them all) and back to its sender; "" only keeps the socket alive."""
    q = {k: v[0] for k, v in parse_qs(unquote(ws.query)).items()}
    room_id = q.get("roomId", "")
    room, me = NET_ROOMS.setdefault(room_id, []), (ws, {"id": q.get("userId", ""), "name": q.get("fullName", "")})
    room.append(me)
    try:
        net_room_send(room_id, list(room))
        for text in iter(ws.receive, None):
            if text.strip():
                to = json.loads(text).get("to") or []
                net_room_send(room_id, [m for m in list(room) if m is me or room_id in to or m[1]["id"] in to], text)
    finally:
        room.remove(me)
        net_room_send(room_id, list(room))


# ---------------------------------------------------------------- teaching resources

VIDEO_EXTS = ("mp4", "3gp", "avi", "mov", "wmv", "flv", "mkv", "rmvb", "m4v", "mpg", "mpeg")


def filters(req):
    """The request's filter "key=value;key=value" as a dict of its non-empty values."""
    pairs = (p.partition("=") for p in req.param("filter").split(";"))
    return {k: v for k, _, v in pairs if k and v}


def ordered(req, rows):
    """rows sorted by order "field=asc|desc" (none: as they are)."""
    field, _, direction = req.param("order").partition("=")
    return sorted(rows, key=lambda r: r.get(field, ""), reverse=direction == "desc") if field else rows


def resource_page(req, rows):
    """One page (page from 1, size) of rows, as the app's SimplePageModel reads it."""
    page, size = max(int(req.param("page", "1") or 1), 1), max(int(req.param("size", "10") or 10), 1)
    pages = max((len(rows) + size - 1) // size, 1)
    return {"list": rows[(page - 1) * size:page * size], "pageNo": page, "pageTotal": pages,
            "totalCount": len(rows), "nextPage": str(page + 1) if page < pages else ""}


def resource_by(res_id):
    return next((r for r in DB["resources"] if r["id"] == res_id), None)


def resource_item(r):
    """A resource as a package lists it; groupCode 1 video, 4 image, 3 any other document."""
    ext = r.get("suffix", "").lstrip(".").lower()
    return {"id": r["id"], "fileId": r.get("fileId", ""), "title": r["title"], "suffix": r.get("suffix", ""),
            "fileSize": r.get("fileSize", 0), "typeCode": r["typeCode"],
            "groupCode": "1" if ext in VIDEO_EXTS else "4" if ext in IMAGE_EXTS else "3"}


def resource_rows(records, time_key, id_key, more=lambda x: {}):
    """Each record (a share, browse or download) joined with its resource, the latest made first."""
    return [dict(resource_by(x["resId"]), **dict(more(x), **{id_key: x["id"], time_key: x["time"]}))
            for x in reversed(records) if resource_by(x["resId"])]


def resource_mark(key, user_id, res_id):
    """A browse or download of a resource by a user, kept once per resource, at its latest time."""
    DB[key] = [x for x in DB[key] if (x["userId"], x["resId"]) != (user_id, res_id)]
    DB[key].append({"id": new_id(), "userId": user_id, "resId": res_id, "time": now()})


@route("GET", "/resource/mobile/resources/operate/([^/]+)/([^/]+)")
def resource_operate(req, res_id, operate):
    """Records what the user did with a resource: 0 browsed, 2 downloaded."""
    r = resource_by(res_id)
    if not r:
        return fail(req, "资源不存在")
    if operate == "0":
        resource_mark("resourceBrowses", req.user["id"], res_id)
    elif operate == "2":
        resource_mark("resourceDownloads", req.user["id"], res_id)
        r["downloadCount"] = r.get("downloadCount", 0) + 1
    return ok(req, None, "操作成功")


@route("GET", "/resource/mobile/resources/personals")
def resource_personals(req):
    """The user's own resources (userId), or with browse=1 / download=1 their history and downloads,
    or with share=1 the shares they made (userId, shareType) or got (businessId); keyWords in the title."""
    f = filters(req)
    if f.get("share") == "1":
        shares = [s for s in DB["resourceShares"] if (f["businessId"] in s["businessId"].split(",") if "businessId" in f
                  else s["creatorId"] == f.get("userId")) and (s["shareType"] == f.get("shareType", s["shareType"]))]
        rows = resource_rows(shares, "shareTime", "shareId", lambda s: {"shareType": int(s["shareType"]), "shareUsers": [
            user_by("id", u)["fullName"] for u in s["businessId"].split(",") if user_by("id", u)]})
    elif f.get("browse") == "1":
        rows = resource_rows([b for b in DB["resourceBrowses"] if b["userId"] == f.get("userId")], "browseTime", "browseId")
    elif f.get("download") == "1":
        rows = resource_rows([d for d in DB["resourceDownloads"] if d["userId"] == f.get("userId")], "downloadTime", "downloadId")
    else:
        rows = [r for r in DB["resources"] if r["creatorId"] == f.get("userId")]
    rows = [r for r in rows if f.get("keyWords", "") in r["title"]]
    return ok(req, resource_page(req, ordered(req, rows)))


@route("POST", "/resource/mobile/resources/shares")
def resource_share(req):
    """Shares a resource: 1 into the cloud folder wpDocId of wpAccount, 2 to the dynamic feed,
    3 to the friends in businessId (comma ids)."""
    r, kind = resource_by(req.param("resId")), req.param("shareType")
    if not r or kind not in ("1", "2", "3"):
        return fail(req, "资源不存在")
    if kind == "3" and not req.param("businessId"):
        return fail(req, "请选择好友")
    if kind == "1":
        user, folder = user_by("account", req.param("wpAccount")) or req.user, req.param("wpDocId")
        if folder != CLOUD_ROOT and not cloud_node(folder):
            return fail(req, "文件夹不存在")
        cloud_add(folder, r["title"] + r["suffix"], 2, user, r["fileId"])
    DB["resourceShares"].append({"id": new_id(), "resId": r["id"], "shareType": kind, "creatorId": req.param("creatorId") or req.user["id"],
                                 "businessId": req.param("businessId"), "time": now()})
    return ok(req, None, "分享成功")


def batch_delete(req, key, keep):
    """Removes the user's records named by ids; keep(record) may instead keep a changed record."""
    ids = req.param("ids").split(",")
    mine = [x for x in DB[key] if x["id"] in ids and (x.get("userId") or x.get("creatorId")) == req.user["id"]]
    others = [x for x in DB[key] if x["id"] in ids and x not in mine and keep(x)]
    if not mine and not others:
        return fail(req, "请选择删除项")
    DB[key] = [x for x in DB[key] if x not in mine]
    return ok(req, None, "删除成功")


@route("DELETE", "/resource/mobile/resources/shares/batch")
def resource_share_delete(req):
    """The sharer's shares go; a friend's delete takes only them off the share."""
    def leave(s):
        friends = s["businessId"].split(",")
        if req.user["id"] not in friends:
            return False
        s["businessId"] = ",".join(u for u in friends if u != req.user["id"])
        return True
    return batch_delete(req, "resourceShares", leave)


@route("DELETE", "/resource/mobile/resources/(browse|download)/batch")
def resource_mark_delete(req, kind):
    return batch_delete(req, "resourceBrowses" if kind == "browse" else "resourceDownloads", lambda x: False)


@route("GET", "/resource/mobile/resources/comments")
def resource_comments(req):
    rows = [dict(c, creatorName=user_by("id", c["creatorId"])["fullName"], userPhoto=user_by("id", c["creatorId"]).get("avatar", ""))
            for c in DB["resourceComments"] if c["resId"] == filters(req).get("resId")]
    return ok(req, resource_page(req, ordered(req, rows)))


@route("POST", "/resource/mobile/resources/comments")
def resource_comment_add(req):
    r = resource_by(req.param("resId"))
    if not r or not req.param("commentContent").strip():
        return fail(req, "评论失败")
    DB["resourceComments"].append({"id": new_id(), "resId": r["id"], "creatorId": req.param("creatorId") or req.user["id"],
                                   "commentContent": req.param("commentContent").strip(), "createTime": now()})
    r["commentCount"] = r.get("commentCount", 0) + 1
    return ok(req, None, "评论成功")


@route("GET", "/resource/mobile/resources/types/([^/]+)")
def resource_types(req, user_id):
    return ok(req, DB["resourceTypes"])


@route("GET", "/platform/mobile/gradation")
def gradations(req):
    """Periods with their grades."""
    return ok(req, DB["gradations"])


@route("GET", "/platform/mobile/courseDist/course")
def grade_courses(req):
    return ok(req, [{"code": c["code"], "cnName": c["cnName"]} for c in DB["courses"] if req.param("gradeId") in c["gradeIds"]])


@route("GET", "/resource/resourceInfos/([^/]+)")
def resource_questions(req, res_id):
    r = resource_by(res_id)
    if not r:
        return fail(req, "资源不存在")
    return ok(req, {"questionList": [{"id": q} for q in r.get("questionIds", [])]})


@route("GET", "/resource/mobile/resources/details/([^/]+)")
@route("GET", "/resource/mobile/resources/([^/]+)")
def resource_detail(req, res_id):
    """A resource with its author's avatar, its file, the files of a package (itemIds) and the
    lists of a teaching package (prepare: list name -> resource ids)."""
    r = resource_by(res_id)
    if not r:
        return fail(req, "资源不存在")
    items = lambda ids: [resource_item(resource_by(i)) for i in ids if resource_by(i)]
    return ok(req, dict(r, type=int(r.get("type", 1)),
                        fileList=[{"fileName": r["title"] + r["suffix"], "fileUrl": FILE_URL + "originaldata/" + r["fileId"]}],
                        createAvatar=(user_by("id", r["creatorId"]) or {}).get("avatar", ""),
                        resourceFile={"filePath": "http://files.site.example/gateway/zuul/filesystem/file/download/" + r.get("fileId", ""),
                                      "fileExt": r.get("suffix", "").lstrip(".")},
                        resourceInfoList=items(r.get("itemIds", [])),
                        resourcePrepare={k: items(v) for k, v in r.get("prepare", {}).items()}))


@route("DELETE", "/resource/mobile/resources/([^/]+)")
def resource_delete(req, res_id):
    r = resource_by(res_id)
    if not r or r["creatorId"] != req.user["id"]:
        return fail(req, "资源不存在")
    DB["resources"].remove(r)
    return ok(req, None, "删除成功")


# ---------------------------------------------------------------- groups (tribes) and follow

def tribe_role(t, user_id):
    return "99" if t["ownerId"] == user_id else "1" if user_id in t["adminIds"] else "0"


def tribe_manager(req):
    """The group named by groupId, when the asking user owns or administers it; else an error answer."""
    t = tribe_of(req)
    if not t:
        return None, fail(req, "群不存在")
    if tribe_role(t, req.param("userId") or req.user["id"]) == "0":
        return None, fail(req, "只有群主或管理员可以操作")
    return t, None


def tribe_member_item(t, user_id):
    u = user_by("id", user_id) or {"id": user_id, "fullName": user_id}
    return {"id": u["id"], "role": tribe_role(t, u["id"]), "fullName": u["fullName"],
            "avatar": AVATAR_URL + u["avatar"] if u.get("avatar") else ""}


@route("POST", "/social/mobile/contacts/selectGroupAdmin")
def tribe_admin(req):
    """Whether userId created ("1") or administers ("1") the group; listsize counts both."""
    t = tribe_of(req)
    if not t:
        return fail(req, "群不存在")
    me = req.param("userId") or req.user["id"]
    flags = {"isCreate": "1" if t["ownerId"] == me else "0", "isAdmin": "1" if me in t["adminIds"] else "0"}
    return ok(req, dict(flags, listsize=list(flags.values()).count("1")))


@route("GET", "/social/mobile/contacts/getGroupNotice")
def tribe_notices(req):
    """The group's notices, pinned first, then newest first; one page of start (from 1) and length."""
    t = tribe_of(req)
    if not t:
        return fail(req, "群不存在")
    rows = sorted(t["notices"], key=lambda n: (n.get("top", False), n["createTime"]), reverse=True)
    start, length = max(int(req.param("start", "1") or 1), 1), int(req.param("length", "10") or 10)
    items = []
    for n in rows[(start - 1) * length:start * length]:
        u = user_by("id", n["creatorId"]) or {"fullName": n["creatorId"]}
        items.append({"title": n["content"].split("\n")[0][:20], "groupNotice": n["content"], "noticeTop": n.get("top", False),
                      "modifyName": u["fullName"], "modifyAvatar": AVATAR_URL + u["avatar"] if u.get("avatar") else "",
                      "modifyTime": n["createTime"]})
    return ok(req, {"list": items, "total": len(rows)})


@route("POST", "/social/mobile/contacts/uPdateGroupInfo")
def tribe_publish_notice(req):
    """A new notice (groupNoticr, pinned when noticTop is 1) by an owner or admin; groupName renames the group."""
    t, error = tribe_manager(req)
    if error:
        return error
    if not req.param("groupNoticr").strip():
        return fail(req, "请输入公告内容")
    if req.param("groupName").strip():
        t["name"] = req.param("groupName").strip()
    t["notices"].append({"id": new_id(), "content": req.param("groupNoticr"), "creatorId": req.param("userId") or req.user["id"],
                         "createTime": now(), "top": req.param("noticTop") == "1"})
    return ok(req, None, "发布成功")


@route("GET", "/social/mobile/contacts/selectGroupFilter")
def tribe_files(req):
    """The group's pictures (type 0) or files (type 1), newest first."""
    t = tribe_of(req)
    if not t:
        return fail(req, "群不存在")
    rows = []
    for f in sorted(t["files"], key=lambda f: f["uploadTime"], reverse=True):
        if f["type"] == req.param("type", "0") and f["fileId"] in FILES:
            rec, u = FILES[f["fileId"]], user_by("id", f["uploaderId"]) or {"fullName": f["uploaderId"]}
            rows.append({"id": f["id"], "fileid": rec["id"], "filename": rec["filename"], "ext": rec["ext"],
                         "uploaduser": f["uploaderId"], "uploadname": u["fullName"], "uploadTime": f["uploadTime"]})
    return ok(req, rows)


@route("POST", "/zuul/social/mobile/contacts/addGroupFilter")
def tribe_file_upload(req):
    """Parts pictureFiles[i] (the files), filetype (0 picture, 1 file), uploaduser and groupId."""
    t, me = tribe_of(req), req.param("uploaduser") or req.user["id"]
    if not t or me not in t["memberIds"]:
        return fail(req, "您不是该群成员")
    parts = [v for k, v in sorted(req.files.items()) if k.startswith("pictureFiles")]
    if not parts:
        return fail(req, "没有上传文件")
    for filename, data in parts:
        t["files"].append({"id": new_id(), "fileId": store_file(filename, data, me)["id"], "type": req.param("filetype", "0"),
                           "uploaderId": me, "uploadTime": now()})
    return ok(req, None, "上传成功")


@route("GET", "/social/mobile/contacts/delGroupFilter")
def tribe_file_delete(req):
    """Removes the group files whose ids are in Ids (comma-separated)."""
    ids = set(req.param("Ids").split(","))
    gone = 0
    for t in DB["tribes"]:
        gone += len([f for f in t["files"] if f["id"] in ids])
        t["files"] = [f for f in t["files"] if f["id"] not in ids]
    return ok(req, gone, "删除成功") if gone else fail(req, "文件不存在")


@route("GET", "/group/member")
def group_members(req):
    """The group's members, the owner (role 99) first; one page of pageNumber (from 1) and pageSize."""
    t = tribe_of(req)
    if not t:
        return fail(req, "群不存在")
    ids = sorted(t["memberIds"], key=lambda uid: tribe_role(t, uid) != "99")
    return ok(req, {"classId": t["id"], "className": t["name"],
                    "elements": [tribe_member_item(t, uid) for uid in page_of(req, ids, "pageNumber", "pageSize")]})


@route("POST", "/group/member/delete")
def group_member_delete(req):
    """An owner or admin removes memberIds (comma-separated); the owner stays."""
    t, error = tribe_manager(req)
    if error:
        return error
    gone = [uid for uid in req.param("memberIds").split(",") if uid in t["memberIds"] and uid != t["ownerId"]]
    t["memberIds"] = [uid for uid in t["memberIds"] if uid not in gone]
    t["adminIds"] = [uid for uid in t["adminIds"] if uid not in gone]
    return ok(req, str(len(gone)), "已删除%d人" % len(gone))


def followed_by(user_id):
    return [f["focusId"] for f in DB["follows"] if f["userId"] == user_id]


@route("GET", "/social/mobile/dynamics/weiBo/userList/([^/]+)")
def follow_list(req, user_id):
    """The people user_id follows (type "1")."""
    rows = [{"gzrid": u["id"], "gzrName": u["fullName"], "type": "1", "headimage": u.get("avatar", "")}
            for u in map(lambda i: user_by("id", i), followed_by(user_id)) if u]
    return ok(req, {"list": rows, "total": len(rows)})


# ---------------------------------------------------------------- HTTP plumbing

class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def do_CONNECT(self):
        """A tunnel to port 80 ends here: the requests sent through it are read and answered by this
        handler as the next requests on the connection."""
        if not self.path.endswith(":80"):
            self.send_error(403, "No tunnelling: this stand-in answers plain HTTP only")
            return
        self.send_response(200, "Connection established")
        self.end_headers()
        self.close_connection = False

    def do_ANY(self):
        url = urlsplit(self.path)
        path = url.path[len("/gateway"):] if url.path.startswith("/gateway/") else url.path
        if self.headers.get("Upgrade", "").lower() == "websocket":
            return self.upgrade(path, url.query)
        body = self.rfile.read(int(self.headers.get("Content-Length") or 0))
        with LOCK:
            req = Request(self.command, path, url.query, self.headers, body)
            answer = self.dispatch(req)
        if not isinstance(answer, Reply):
            answer = Reply(200, json.dumps(answer, ensure_ascii=False).encode("utf-8"))
        self.send_response(answer.status)
        self.send_header("Content-Type", answer.ctype)
        self.send_header("Content-Length", str(len(answer.body)))
        for name, value in answer.headers:
            self.send_header(name, value)
        self.end_headers()
        self.wfile.write(answer.body)

    def dispatch(self, req):
        for method, pattern, fn, public in ROUTES:
            m = pattern.match(req.path)
            if m and method == req.method:
                if not public and not req.user:
                    return fail(req, "登录已失效，请重新登录", "20003")
                try:
                    return fn(req, *m.groups())
                except Exception as e:
                    self.log_error("handler error: %r", e)
                    return Reply(500, json.dumps(fail(req, "服务器错误: %s" % e), ensure_ascii=False).encode("utf-8"))
        self.log_error("no route for %s %s", req.method, req.path)
        return Reply(404, json.dumps(fail(req, "没有这个接口"), ensure_ascii=False).encode("utf-8"))

    def upgrade(self, path, query):
        """Completes the websocket handshake for a path that a websocket() handler takes, then runs it."""
        for pattern, fn in WEBSOCKETS:
            m = pattern.match(path)
            if m:
                key = self.headers.get("Sec-WebSocket-Key", "") + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11"
                self.send_response(101, "Switching Protocols")
                self.send_header("Upgrade", "websocket")
                self.send_header("Connection", "Upgrade")
                self.send_header("Sec-WebSocket-Accept", base64.b64encode(hashlib.sha1(key.encode()).digest()).decode())
                self.end_headers()
                self.close_connection = True
                return fn(WebSocket(self.rfile, self.wfile, query), *m.groups())
        self.log_error("no websocket for %s", path)
        self.send_error(404, "No websocket here")

    do_GET = do_POST = do_PUT = do_DELETE = do_PATCH = do_ANY


class WebSocket:
    """An open websocket (RFC 6455) on a handler's connection; query is the raw query string of its
    URL. send() may be called from any thread; receive() gives the client's next text message, or
    None once it has closed."""

    def __init__(self, rfile, wfile, query):
        self.rfile, self.wfile, self.query, self.lock = rfile, wfile, query, threading.Lock()

    def send(self, data, opcode=1):
        data = data.encode("utf-8") if isinstance(data, str) else data
        size = len(data)
        head = bytes([size]) if size < 126 else bytes([126]) + size.to_bytes(2, "big") if size < 65536 \
            else bytes([127]) + size.to_bytes(8, "big")
        with self.lock:
            self.wfile.write(bytes([0x80 | opcode]) + head + data)

    def receive(self):
        while True:
            head = self.rfile.read(2)
            if len(head) < 2:
                return None
            size = head[1] & 127
            if size >= 126:
                size = int.from_bytes(self.rfile.read(2 if size == 126 else 8), "big")
            mask = self.rfile.read(4) if head[1] & 128 else bytes(4)
            data = bytes(b ^ mask[i % 4] for i, b in enumerate(self.rfile.read(size)))
            opcode = head[0] & 15
            if opcode == 8:
                self.send(data[:2], 8)
                return None
            if opcode == 9:
                self.send(data, 10)
            elif opcode in (0, 1):
                return data.decode("utf-8")


def main():
    port = int(sys.argv[sys.argv.index("--port") + 1]) if "--port" in sys.argv else 0
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    print("listening on 127.0.0.1:%d" % server.server_address[1], flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
